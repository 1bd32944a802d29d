/*
 * Checks settings and server storage through MmkvManager, AppPrefs, PrefsManager and ResultUtils.
 * The tests cover first-run defaults, that defaults leave stored values alone, the selected
 * server, removal, the TCP delay test and the sort by delay. Servers are added by importing trojan
 * share links into the default group. Tests then work on the keys from that group's guid list,
 * taken in import order.
 */
package com.belvetec.ang;

import com.belvetec.ang.handler.MmkvManager;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belvetec.ang.dto.entities.SubscriptionCache;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppPrefs;
import unnamed.PrefsManager;
import unnamed.ResultUtils;

/** J01, J02, J10: first-run defaults, the selected server, latency test, sort and removal. */
@RunWith(RobolectricTestRunner.class)
public class StorageTest {
    /**
     * Guid of the group that first run creates. Every import in these tests goes into it.
     */
    private static final String DEFAULT = "__default_subscription__";

    private static List<String> importServers(String... remarks) {
        StringBuilder links = new StringBuilder();
        for (String r : remarks) {
            // One link per line, with the remark after #.
            links.append("trojan://pw@127.0.0.1:1#").append(r).append('\n');
        }
        ResultUtils.importShareLinks(links.toString(), DEFAULT);
        return MmkvManager.getServerGuidList(DEFAULT);
    }

    @Test
    public void firstRunCreatesTheDefaultGroupSettingsAndRulesets() {
        List<SubscriptionCache> groups = MmkvManager.INSTANCE.getSubscriptions();
        assertEquals(DEFAULT, groups.get(0).getGuid());
        assertEquals("Default", groups.get(0).getSubscription().getRemarks());
        assertEquals("VPN", AppPrefs.settingsStorage().decodeString("pref_mode"));
        assertTrue(AppPrefs.settingsStorage().decodeBool("pref_per_app_proxy", false));
        assertEquals(List.of("Russian sites direct", "Local networks direct"),
                AppPrefs.decodeRulesets().stream().map(r -> r.getRemarks()).toList());
    }

    @Test
    public void defaultsDoNotOverwriteStoredValues() {
        AppPrefs.settingsStorage().encode("pref_vpn_dns", "9.9.9.9");
        AppPrefs.settingsStorage().encode("pref_bypass_apps", false);
        // initDefaults runs again after values are stored. It must keep those values and must not
        // add a second group.
        PrefsManager.initDefaults(RuntimeEnvironment.getApplication());
        assertEquals("9.9.9.9", AppPrefs.settingsStorage().decodeString("pref_vpn_dns"));
        assertEquals(false, AppPrefs.settingsStorage().decodeBool("pref_bypass_apps", true));
        assertEquals(1, MmkvManager.INSTANCE.getSubscriptions().size());
    }

    @Test
    public void selectionIsStoredAndReadBack() {
        List<String> guids = importServers("a", "b");
        // A fresh import selects no server.
        assertNull(MmkvManager.getSelectServer());
        AppPrefs.setSelectedGuid(guids.get(1));
        assertEquals(guids.get(1), MmkvManager.getSelectServer());
        assertEquals(guids, AppPrefs.getServerKeys());
    }

    @Test
    public void removeServerDropsItFromItsGroupAndTheSelection() {
        List<String> guids = importServers("a", "b");
        MmkvManager.setSelectServer(guids.get(0));
        ResultUtils.removeServer(guids.get(0));
        assertEquals(List.of(guids.get(1)), MmkvManager.getServerGuidList(DEFAULT));
        assertNull(MmkvManager.decodeServerConfig(guids.get(0)));
        // Removing the selected server also clears the selection.
        assertNull(MmkvManager.getSelectServer());
    }

    @Test
    public void delayIsTheTcpConnectTimeOrMinusOne() throws Exception {
        int closedPort;
        // Binding port 0 gets a free port. Closing the socket leaves nothing listening there, for
        // the down server.
        try (ServerSocket probe = new ServerSocket(0)) {
            closedPort = probe.getLocalPort();
        }
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            ResultUtils.importShareLinks("trojan://pw@127.0.0.1:" + server.getLocalPort() + "#up\ntrojan://pw@127.0.0.1:" + closedPort + "#down", DEFAULT);
            List<String> guids = MmkvManager.getServerGuidList(DEFAULT);
            long up = ResultUtils.testServerDelay(guids.get(0));
            assertTrue(up >= 0 && up < 3000);
            // A failed connect gives -1.
            assertEquals(-1L, ResultUtils.testServerDelay(guids.get(1)));
            // The measured delay is also written into the server's affiliation info.
            assertEquals(up, MmkvManager.decodeServerAffiliationInfo(guids.get(0)).getTestDelayMillis());
        }
    }

    @Test
    public void sortPutsFastestFirstAndFailedOrUntestedLast() {
        List<String> guids = importServers("slow", "failed", "untested", "fast");
        // The untested server keeps no delay. The expected order is fast (20), slow (300), then
        // the failed (-1) and untested servers.
        MmkvManager.encodeServerTestDelayMillis(guids.get(0), 300);
        MmkvManager.encodeServerTestDelayMillis(guids.get(1), -1);
        MmkvManager.encodeServerTestDelayMillis(guids.get(3), 20);
        ResultUtils.sortByTestResults(DEFAULT);
        assertEquals(List.of(guids.get(3), guids.get(0), guids.get(1), guids.get(2)), MmkvManager.getServerGuidList(DEFAULT));
    }
}
