// Stand-in for small library helper methods under another name; same class as util.BundleHelper.
package app.util;

public class BundleHelper extends util.BundleHelper {
}
