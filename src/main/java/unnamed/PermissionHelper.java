package unnamed;

/** The editor's name for PermissionRequester. */
public class PermissionHelper extends PermissionRequester {
}
