// Stand-in for an outside library's internal holder object (not served; known only by its short
// name): TypedHolder(8, ...) starts from a new, empty one and calls nothing on it.
package v0

class b_2
