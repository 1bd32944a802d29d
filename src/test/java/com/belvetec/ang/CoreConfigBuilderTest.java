/*
 * Checks the JSON that CoreConfigBuilder.buildCoreConfig renders for a stored server guid, under
 * Robolectric so MmkvManager and AppPrefs have storage to work with. Each test first stores
 * profiles through store, which writes a profile under a fresh guid and appends that guid to the
 * default group's list, then builds the config for one guid and reads outbounds, routing rules and
 * inbounds back through org.json. Profiles stored earlier in a test stay stored, so a proxy chain
 * or a ruleset can name them by their remarks. The outbound helper finds an outbound by tag, and
 * ruleset builds a domain rule aimed at an outbound tag.
 */
package com.belvetec.ang;

import com.belvetec.ang.handler.MmkvManager;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.belvetec.ang.dto.entities.ProfileItem;
import com.belvetec.ang.dto.entities.RulesetItem;

import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppPrefs;
import unnamed.ConfigType;
import unnamed.CoreConfigBuilder;

/** J03: the core's JSON config built for a stored server. */
@RunWith(RobolectricTestRunner.class)
public class CoreConfigBuilderTest {
    /**
     * Group id used both for each profile's subscription and for the server list that store
     * appends to, so both name the same group.
     */
    private static final String DEFAULT = "__default_subscription__";

    /** Stores the server in the default group as the app does; returns its guid. */
    private static String store(ConfigType type, String remarks, String server, String port) {
        ProfileItem p = ProfileItem.Companion.create(type);
        p.setRemarks(remarks);
        p.setServer(server);
        p.setServerPort(port);
        // Every stored server gets the same password; no assertion reads it.
        p.setPassword("pw");
        p.setSubscriptionId(DEFAULT);
        return store(p);
    }

    private static String store(ProfileItem p) {
        // A random UUID with its dashes removed gives 32 hex characters per call, so storing the
        // same remarks twice still yields two distinct entries.
        String guid = UUID.randomUUID().toString().replace("-", "");
        MmkvManager.encodeServerConfig(guid, p);
        // Read, append, write back: the group's list grows with every store call in a test, in
        // call order, and earlier guids are kept.
        List<String> guids = MmkvManager.getServerGuidList(DEFAULT);
        guids.add(guid);
        MmkvManager.encodeServerList(DEFAULT, guids);
        return guid;
    }

    private static JSONObject config(String guid) throws Exception {
        // Parses the rendered string back into a JSONObject for navigation; a null builder result
        // fails here with a NullPointerException, which is why missingServerGivesNull calls the
        // builder directly.
        return new JSONObject(CoreConfigBuilder.buildCoreConfig(RuntimeEnvironment.getApplication(), guid).toV2rayJson());
    }

    /**
     * Linear search by tag that returns the first match; getString throws JSONException if an
     * outbound has no tag field.
     */
    private static JSONObject outbound(JSONObject config, String tag) throws Exception {
        JSONArray outbounds = config.getJSONArray("outbounds");
        for (int i = 0; i < outbounds.length(); i++) {
            if (outbounds.getJSONObject(i).getString("tag").equals(tag)) {
                return outbounds.getJSONObject(i);
            }
        }
        // No outbound with that tag gives null, which the ruleset test uses to show that nothing
        // was added for a disabled ruleset.
        return null;
    }

    private static RulesetItem ruleset(String outboundTag, String domain, boolean enabled) {
        // Only the domain list, the outbound tag and the enabled flag are set; the other
        // constructor positions stay null or false.
        return new RulesetItem(null, null, List.of(domain), outboundTag, null, null, null, enabled, false);
    }

    @Test
    public void plainServerIsTheProxyOutbound() throws Exception {
        JSONObject config = config(store(ConfigType.TROJAN, "t", "tr.example", "443"));
        // The selected server must come first in outbounds and carry the tag proxy.
        JSONObject proxy = config.getJSONArray("outbounds").getJSONObject(0);
        assertEquals("proxy", proxy.getString("tag"));
        assertEquals("trojan", proxy.getString("protocol"));
        JSONObject server = proxy.getJSONObject("settings").getJSONArray("servers").getJSONObject(0);
        // Comparing two lists checks address and port in one assertion; the port is read as an
        // int, so the stored string "443" must come out as the number 443.
        assertEquals(List.of("tr.example", 443), List.of(server.getString("address"), server.getInt("port")));
        assertEquals("freedom", outbound(config, "direct").getString("protocol"));
        assertEquals("blackhole", outbound(config, "block").getString("protocol"));
        assertEquals(10808, config.getJSONArray("inbounds").getJSONObject(0).getInt("port"));
    }

    @Test
    public void proxyChainDialsThroughThePreviousHop() throws Exception {
        // Remarks A and B are what the chain below refers to; both are stored in the default group
        // before the chain itself.
        store(ConfigType.VLESS, "A", "a.example", "1");
        store(ConfigType.TROJAN, "B", "b.example", "2");
        ProfileItem chain = ProfileItem.Companion.create(ConfigType.PROXYCHAIN);
        chain.setRemarks("chain");
        // Remarks separated by a comma and a space, A then B: B becomes the proxy outbound and its
        // connection is dialed through A's outbound.
        chain.setProxyChainProfiles("A, B");
        JSONObject config = config(store(chain));
        JSONObject last = outbound(config, "proxy");
        assertEquals("trojan", last.getString("protocol"));
        // The tag of the earlier hop is not fixed by the test; it is read from B's
        // sockopt.dialerProxy and then looked up.
        String firstTag = last.getJSONObject("streamSettings").getJSONObject("sockopt").getString("dialerProxy");
        JSONObject first = outbound(config, firstTag);
        // A VLESS outbound keeps its server under settings.vnext, whereas the trojan outbound
        // above uses settings.servers.
        assertEquals("a.example", first.getJSONObject("settings").getJSONArray("vnext").getJSONObject(0).getString("address"));
        // The first hop connects directly, so its stream settings carry no sockopt at all.
        assertFalse(first.getJSONObject("streamSettings").has("sockopt"));
    }

    @Test
    public void rulesetsAddProfileOutboundsAndDomainRules() throws Exception {
        store(ConfigType.VMESS, "Work", "work.example", "8443");
        store(ConfigType.TROJAN, "Other", "other.example", "8443");
        // Four rulesets: Work names a stored profile, direct names a built-in outbound, Other is
        // disabled, and Nobody names no stored profile.
        AppPrefs.encodeRulesets(List.of(ruleset("Work", "work.example", true), ruleset("direct", "ru", true),
                ruleset("Other", "other.example", false), ruleset("Nobody", "nobody.example", true)));
        JSONObject config = config(store(ConfigType.TROJAN, "main", "main.example", "443"));
        JSONObject work = outbound(config, "Work");
        assertEquals("work.example", work.getJSONObject("settings").getJSONArray("vnext").getJSONObject(0).getString("address"));
        // The disabled ruleset adds no outbound, even though a profile named Other is stored.
        assertNull(outbound(config, "Other"));
        JSONArray rules = config.getJSONObject("routing").getJSONArray("rules");
        // Three rules, because the disabled one is dropped and the rest keep their given order:
        // Work, direct, then Nobody's rule.
        assertEquals(3, rules.length());
        // The profile's tag routes to its outbound; a tag with no profile to the main proxy
        assertEquals("Work", rules.getJSONObject(0).getString("outboundTag"));
        assertEquals("proxy", rules.getJSONObject(2).getString("outboundTag"));
        JSONObject direct = rules.getJSONObject(1);
        assertEquals(List.of("ru", "direct"), List.of(direct.getJSONArray("domain").getString(0), direct.getString("outboundTag")));
        // Searching the whole rules array as text shows that the disabled domain appears in no
        // rule.
        assertFalse(rules.toString().contains("other.example"));
    }

    @Test
    public void customServerGivesItsStoredJson() {
        // A CUSTOM profile has no server fields; its config is the raw JSON stored under its guid.
        ProfileItem custom = ProfileItem.Companion.create(ConfigType.CUSTOM);
        custom.setRemarks("custom");
        String guid = store(custom);
        String json = "{\"outbounds\":[{\"tag\":\"proxy\",\"protocol\":\"freedom\"}]}";
        MmkvManager.encodeServerRaw(guid, json);
        // The exact stored string comes back, so the raw JSON is not parsed and re-serialised on
        // the way out.
        assertEquals(json, CoreConfigBuilder.buildCoreConfig(RuntimeEnvironment.getApplication(), guid).toV2rayJson());
    }

    @Test
    public void missingServerGivesNull() {
        // A guid with no stored profile gives null rather than throwing.
        assertNull(CoreConfigBuilder.buildCoreConfig(RuntimeEnvironment.getApplication(), "no-such-guid"));
    }
}
