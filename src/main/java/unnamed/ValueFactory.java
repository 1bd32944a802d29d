/*
 * Supplies values chosen by the type byte given at construction. Type 15 builds a list of link
 * scheme prefixes paired with ProfileParser wrappers, each naming a parser singleton's parse
 * method that takes a String. Type 22 creates a mutable state holding false. Each call to invoke
 * builds a new list or state object, so a caller that needs one shared instance must keep the
 * result. Any other type fails with UnsupportedOperationException naming the type.
 */
package unnamed;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class ValueFactory implements Function0<Object> {
    public final byte type;

    public ValueFactory(byte type) {
        this.type = type;
    }

    @Override
    public final Object invoke() {
        // Only 15 and 22 are handled; a factory built with any other byte constructs without error
        // and fails only when invoke is called.
        switch (this.type) {
            case 15:
                return CollectionsKt.listOf(new Pair("vmess://", new ProfileParser(1, VmessParser.INSTANCE, VmessParser.class, "parse", "parse(Ljava/lang/String;)Lcom/belvetec/ang/dto/entities/ProfileItem;", 0, (byte) 2)), new Pair("ss://", new ProfileParser(1, ShadowsocksParser.INSTANCE, ShadowsocksParser.class, "parse", "parse(Ljava/lang/String;)Lcom/belvetec/ang/dto/entities/ProfileItem;", 0, (byte) 3)), new Pair("socks://", new ProfileParser(1, SocksParser.INSTANCE, SocksParser.class, "parse", "parse(Ljava/lang/String;)Lcom/belvetec/ang/dto/entities/ProfileItem;", 0, (byte) 4)), new Pair("socks4://", new ProfileParser(1, SocksParser.INSTANCE, SocksParser.class, "parse", "parse(Ljava/lang/String;)Lcom/belvetec/ang/dto/entities/ProfileItem;", 0, (byte) 5)), new Pair("socks5://", new ProfileParser(1, SocksParser.INSTANCE, SocksParser.class, "parse", "parse(Ljava/lang/String;)Lcom/belvetec/ang/dto/entities/ProfileItem;", 0, (byte) 6)), new Pair("trojan://", new ProfileParser(1, TrojanParser.INSTANCE, TrojanParser.class, "parse", "parse(Ljava/lang/String;)Lcom/belvetec/ang/dto/entities/ProfileItem;", 0, (byte) 7)), new Pair("vless://", new ProfileParser(1, PassThroughEffect.INSTANCE, PassThroughEffect.class, "parse", "parse(Ljava/lang/String;)Lcom/belvetec/ang/dto/entities/ProfileItem;", 0, (byte) 8)), new Pair("wireguard://", new ProfileParser(1, WireguardParser.INSTANCE, WireguardParser.class, "parse", "parse(Ljava/lang/String;)Lcom/belvetec/ang/dto/entities/ProfileItem;", 0, (byte) 9)), new Pair("hysteria2://", new ProfileParser(1, Hysteria2Parser.INSTANCE, Hysteria2Parser.class, "parse", "parse(Ljava/lang/String;)Lcom/belvetec/ang/dto/entities/ProfileItem;", 0, (byte) 10)), new Pair("hy2://", new ProfileParser(1, Hysteria2Parser.INSTANCE, Hysteria2Parser.class, "parse", "parse(Ljava/lang/String;)Lcom/belvetec/ang/dto/entities/ProfileItem;", 0, (byte) 1)));
            case 22:
                return StateFactory.mutableStateOf(Boolean.FALSE);
            default:
                // The other types are library bodies outside the build
                // (src/unbuilt/java/unnamed/ValueFactory.java).
                throw new UnsupportedOperationException("ValueFactory type " + this.type);
        }
    }
}
