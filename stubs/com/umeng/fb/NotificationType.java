// Stand-in for the Umeng feedback SDK's notification kinds (no registry serves the SDK here).
package com.umeng.fb;

public enum NotificationType {
	AlertDialog
}
