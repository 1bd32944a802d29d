// Stand-in for libv2ray's CoreCallbackHandler (see Libv2ray.java): what the core calls back.
package libv2ray;

public interface CoreCallbackHandler {
    long startup();

    long shutdown();
}
