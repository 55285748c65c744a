/* Stands for the bundled transport library's network connection info: network type and mobile subtype. */
package unnamed;

interface NetworkConnectionInfo {
}

enum NetworkType { MOBILE, WIFI }

enum MobileSubtype { UNKNOWN_MOBILE_SUBTYPE, LTE }

final class NetworkConnectionInfoValue implements NetworkConnectionInfo {
    final NetworkType networkType;
    final MobileSubtype mobileSubtype;

    NetworkConnectionInfoValue(NetworkType networkType, MobileSubtype mobileSubtype) {
        this.networkType = networkType;
        this.mobileSubtype = mobileSubtype;
    }
}
