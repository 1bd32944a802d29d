package unnamed

/** The choices of the editors' dropdowns, from the string arrays ([ProfileEditorActivity.buildOptions]). */
class NetworkOptions(
    @JvmField val networks: List<*>,
    @JvmField val tcpHeaderTypes: List<*>,
    @JvmField val kcpHeaderTypes: List<*>,
    @JvmField val grpcModes: List<*>,
    @JvmField val xhttpModes: List<*>,
    @JvmField val securities: List<*>,
    @JvmField val fingerprints: List<*>,
    @JvmField val alpns: List<*>,
    @JvmField val browserDialerModes: List<*>,
)
