package app.permission;

/**
 * Hook for a permission request; the default instance from PermissionHolder overrides nothing.
 */
public interface PermissionInterceptor {
}
