<p>The categories of a user.</p>
