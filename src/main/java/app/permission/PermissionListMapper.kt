package app.permission

object PermissionListMapper : b.b.q.d<List<Permission>, Permission> {
    override fun apply(
        t: List<Permission>): Permission {
        // first() throws NoSuchElementException on an empty list.
        return t.first()
    }
}
