// Stand-in for the Umeng update SDK's answer (no registry serves the SDK here); there is no
// update server, so no answer carries a new version.
package com.umeng.update;

public class UpdateResponse {
}
