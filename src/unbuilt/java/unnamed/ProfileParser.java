package unnamed;

import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.belvetec.ang.dto.VmessQRCode;
import com.belvetec.ang.dto.entities.ProfileItem;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Sends one call to one of many handlers. The type byte picks the handler, and receiver must be of
 * the class that handler casts it to, or invoke fails with ClassCastException.
 */
public final class ProfileParser extends FunctionReferenceBase implements Consumer2 {
    public final byte type;

    @Override
    public final Object invoke(Object obj) {
        try {
            // Types 1 and 10 both go to the generic link parser; any unlisted type, negatives
            // included, is handled as a key event.
            switch (this.type) {
                case 0: return onActiveChanged((Boolean) obj);
                case 1: return parseGenericLink((String) obj);
                case 2: return parseVmess((String) obj);
                case 3: return parseShadowsocks((String) obj);
                case 4: return parseSharedLink((String) obj);
                case 5: return parseSharedLinkSecond((String) obj);
                case 6: return parseSharedLinkThird((String) obj);
                case 7: return parseTrojan((String) obj);
                case 8: return parseVless((String) obj);
                case 9: return parseWireguard((String) obj);
                case 10: return parseGenericLink((String) obj);
                case 11: return handleEvents((List) obj);
                case 12: return snapshotEntries((Set) obj);
                case 13: reportError((Throwable) obj); return UnitValue.INSTANCE;
                case 14: return pruneCommands((List) obj);
                case 15: return loadImage((String) obj);
                case 16: return process((ContinuationToken) obj);
                case 17: return requestIme(((OffsetValue) obj).packedValue);
                case 18: return registerCallback((Consumer2) obj);
                default: return handleKeyEvent(((KeyEventWrapper) obj).nativeEvent);
            }
        } catch (Throwable undeclared) {
            // Checked exceptions such as URISyntaxException from the parsers propagate unchanged
            // instead of being wrapped.
            throw rethrow(undeclared);
        }
    }

    /**
     * The inferred T lets a checked throwable pass the compiler; the cast is erased at run time,
     * so the original object is thrown. No value is ever returned.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Activation only notifies the node. Deactivation cancels pending and current interactions,
     * but only when an interaction source is set; the pending map and current interaction are
     * cleared either way.
     */
    private final UnitValue onActiveChanged(boolean active) {
        InteractionNode node = (InteractionNode) this.receiver;
        HashedEntryMap pending = node.pendingInteractions;
        if (active) {
            node.onActivated();
        } else {
            if (node.interactionSource != null) {
                Object[] values = pending.values;
                long[] metadata = pending.metadata;
                // The last group walked is length minus two; an array shorter than two longs means
                // nothing is visited.
                int lastGroup = metadata.length - 2;
                if (lastGroup >= 0) {
                    int group = 0;
                    // Walk the metadata groups of the table and visit every occupied slot
                    while (true) {
                        long slots = metadata[group];
                        // Each byte is one slot's control byte. The masked value equals
                        // 0x8080808080808080 only when every byte has bit 7 set and bit 0 clear,
                        // so no slot is occupied and the group is skipped.
                        if ((~slots << 7 & slots & 0x8080808080808080L) != -9187201950435737472L) {
                            // Eight slots per group, seven in the last: the shifted sign bit is 1
                            // only when group equals lastGroup. With lastGroup 2, groups 0 and 1
                            // scan 8 slots and group 2 scans 7.
                            int slotCount = 8 - (~(group - lastGroup) >>> 31);
                            for (int slot = 0; slot < slotCount; slot++) {
                                // A control byte below 128 marks an occupied slot; its value sits
                                // at group * 8 + slot, so group 2 slot 5 is index 21.
                                if ((slots & 0xffL) < 128L) {
                                    PendingInteraction interaction = (PendingInteraction) values[(group << 3) + slot];
                                    CoroutineBuilders.launch(node.getCoroutineScope(), null, null, new InteractionCancelTask(node, interaction, null, (byte) 0), 3);
                                }
                                // Moves the next slot's control byte into the low eight bits.
                                slots >>= 8;
                            }
                            // Only the last group is short, so a partial scan ends the walk.
                            if (slotCount != 8) {
                                break;
                            }
                        }
                        if (group == lastGroup) {
                            break;
                        }
                        group++;
                    }
                }
                PendingInteraction current = node.currentInteraction;
                if (current != null) {
                    // The current interaction is cancelled by a separate task variant, after the
                    // pending ones.
                    CoroutineBuilders.launch(node.getCoroutineScope(), null, null, new InteractionCancelTask(node, current, null, (byte) 1), 3);
                }
            }
            // Cleared even when no interaction source is set, in which case nothing was cancelled.
            pending.clear();
            node.currentInteraction = null;
            node.onDeactivated();
        }
        return UnitValue.INSTANCE;
    }

    private final UnitValue snapshotEntries(Set set) {
        LockedRegistry registry = (LockedRegistry) this.receiver;
        ReentrantLock reentrantLock = registry.lock;
        reentrantLock.lock();
        Iterable entries;
        try {
            // Only reading the entries holds the lock; the walk below runs after it is released.
            entries = CollectionHelpers.toList((Iterable) registry.entries.values());
        } finally {
            reentrantLock.unlock();
        }
        Iterator it = entries.iterator();
        if (it.hasNext()) {
            ((RegistryEntry) it.next()).getClass();
            throw null;
        }
        return UnitValue.INSTANCE;
    }

    private final Object parseGenericLink(String str) {
        return ((GenericLinkParser) this.receiver).parse(str);
    }

    private final void reportError(Throwable th) {
        ((ErrorSink) this.receiver).onError(th);
    }

    /**
     * Tries the URI form with host, port and user info first, then the legacy form with a base64
     * body. Returns null if the legacy pattern does not match either.
     */
    private final ProfileItem parseShadowsocks(String str) throws URISyntaxException {
        ((ShadowsocksParser) this.receiver).getClass();
        ProfileItem create = ProfileItem.Companion.create(ConfigType.SHADOWSOCKS);
        ClipboardWriterSink clipboardWriterSink = ClipboardWriter.sink;
        URI uri = new URI(ClipboardWriter.normalizeUrl(str));
        // URI reports a missing port as -1, so links without host or port go straight to the
        // legacy form.
        if (DelayHelper.hostOf(uri).length() != 0 && uri.getPort() > 0) {
            String userInfo = uri.getUserInfo();
            UnitValue unit = null;
            // Empty user info also falls through to the legacy parse, which starts over from the
            // raw string.
            if (userInfo != null && userInfo.length() != 0) {
                String fragment = uri.getFragment();
                if (fragment == null) {
                    fragment = "";
                }
                String remarks = ClipboardWriter.urlDecode(fragment);
                create.setRemarks(remarks.length() == 0 ? "none" : remarks);
                create.setServer(DelayHelper.hostOf(uri));
                create.setServerPort(String.valueOf(uri.getPort()));
                // Plain method:password when the user info contains a colon; otherwise it is
                // base64-decoded first.
                List credentials = StringUtils.contains(uri.getUserInfo(), ":", false) ? StringUtils.split(uri.getUserInfo(), new String[]{":"}, 2) : StringUtils.split(ClipboardWriter.decodeBase64(uri.getUserInfo()), new String[]{":"}, 2);
                // Any other part count leaves method and password unset, yet the profile is still
                // returned.
                if (credentials.size() == 2) {
                    create.setMethod((String) CollectionHelpers.first(credentials));
                    create.setPassword((String) CollectionHelpers.last(credentials));
                }
                String rawQuery = uri.getRawQuery();
                if (!(rawQuery == null || rawQuery.length() == 0)) {
                    LinkedHashMap params = BaseParser.queryParams(uri);
                    String s = (String) params.get("plugin");
                    // Only an obfs=http plugin is mapped; other plugins are ignored, and no other
                    // query key is applied.
                    if (s != null && StringUtils.contains(s, "obfs=http", false)) {
                        HashMap hashMap = new HashMap();
                        String plugin = (String) params.get("plugin");
                        List pluginParts = plugin != null ? StringUtils.split(plugin, new String[]{";"}, 6) : EmptyLists.INSTANCE;
                        Iterator it = pluginParts.iterator();
                        while (it.hasNext()) {
                            List pair = StringUtils.split((String) it.next(), new String[]{"="}, 6);
                            // Only entries that split into exactly two parts are kept; a later
                            // duplicate key overwrites an earlier one.
                            if (pair.size() == 2) {
                                hashMap.put(CollectionHelpers.first(pair), CollectionHelpers.last(pair));
                            }
                        }
                        create.setNetwork("tcp");
                        create.setHeaderType("http");
                        create.setHost((String) hashMap.get("obfs-host"));
                        create.setPath((String) hashMap.get("path"));
                    }
                }
                // A non-null unit marks the URI form as parsed; left null, parsing falls back to
                // the legacy form.
                unit = UnitValue.INSTANCE;
            }
            if (unit != null) {
                return create;
            }
        }
        // Legacy form: base64 of method:password@host:port, or base64 of method:password followed
        // by a plain @host:port, with an optional #remarks suffix.
        ProfileItem create2 = ProfileItem.Companion.create(ConfigType.SHADOWSOCKS);
        String replace = TextReplacer.replace(str, "ss://", "");
        int hashIndex = StringUtils.indexOfString(replace, "#", 0, false, 6);
        // A '#' at position 0 is not treated as a remark separator.
        if (hashIndex > 0) {
            try {
                ClipboardWriterSink clipboardWriterSink2 = ClipboardWriter.sink;
                String substring = replace.substring(hashIndex + 1, replace.length());
                create2.setRemarks(ClipboardWriter.urlDecode(substring));
            } catch (Exception e) {
                RootManagerLogger.logger.logMessage(6, "com.hardblockvpn.android", "Failed to decode remarks in SS legacy URL", e);
            }
            // The remark is cut off first so it never reaches the base64 decoder.
            replace = replace.substring(0, hashIndex);
        }
        int atIndex = StringUtils.indexOfString(replace, "@", 0, false, 6);
        // With an '@' only the credentials before it are decoded and the host part is appended as
        // is; an '@' at position 0 means the whole body is decoded.
        if (atIndex > 0) {
            ClipboardWriterSink clipboardWriterSink3 = ClipboardWriter.sink;
            String decoded = ClipboardWriter.decodeBase64(replace.substring(0, atIndex));
            String substring2 = replace.substring(atIndex, replace.length());
            replace = decoded.concat(substring2);
        } else {
            ClipboardWriterSink clipboardWriterSink4 = ClipboardWriter.sink;
            replace = ClipboardWriter.decodeBase64(replace);
        }
        // Method stops at the first colon, password runs greedily to the last usable '@', and the
        // port must be digits at the end, optionally followed by '/'. For aes-128-gcm:pw@host:8388
        // the groups are aes-128-gcm, pw, host, 8388.
        Pattern pattern = Pattern.compile("^(.+?):(.*)@(.+?):(\\d+?)/?$");
        Matcher matcher = pattern.matcher(replace);
        RegexMatch match = matcher.matches() ? new RegexMatch(matcher, replace) : null;
        if (match != null) {
            // Brackets around an IPv6 host such as [::1] are removed; the lazy host group still
            // stops before the final :port.
            create2.setServer(StringUtils.removeSurrounding((String) ((GroupValueList) match.groupValues()).get(3), "[", "]"));
            create2.setServerPort((String) ((GroupValueList) match.groupValues()).get(4));
            create2.setPassword((String) ((GroupValueList) match.groupValues()).get(2));
            // Locale.ROOT keeps lowercasing independent of the device locale, such as the Turkish
            // dotless i.
            String lowerCase = ((String) ((GroupValueList) match.groupValues()).get(1)).toLowerCase(Locale.ROOT);
            lowerCase.getClass();
            create2.setMethod(lowerCase);
            return create2;
        }
        return null;
    }

    /**
     * Does nothing when no session is found for the host.
     */
    private final UnitValue requestIme(long offset) {
        ImeHost host = (ImeHost) this.receiver;
        host.getClass();
        ImeSession session = (ImeSession) NodeLocals.currentValueOf(host, ImeLocals.SESSION);
        if (session != null) {
            ImeRequest request = new ImeRequest(host, offset);
            CoroutineBuilders.launch(host.getCoroutineScope(), null, null, new ImeSessionTask(host, offset, session, request, null), 3);
        }
        return UnitValue.INSTANCE;
    }

    /**
     * Returns whether the event was consumed. A typed character is committed only when editable;
     * otherwise events of key type 2 are mapped to a command.
     */
    private final Object handleKeyEvent(KeyEvent keyEvent) {
        Integer codePoint;
        CommitTextCommand commitCommand;
        TextInputSession session = (TextInputSession) this.receiver;
        EditState editState = session.editState;
        boolean editable = session.editable;
        boolean handled = false;
        // Non-typed events, or typed ones without a code point, produce no commit.
        if (!FloatUtils.isTypedEvent(keyEvent) || (codePoint = session.keyMapper.codePointOf(keyEvent)) == null) {
            commitCommand = null;
        } else {
            commitCommand = new CommitTextCommand(new StringBuilder().appendCodePoint(codePoint).toString(), 1);
        }
        if (commitCommand != null) {
            if (editable) {
                session.applyCommands(AppHelpers.listOf(commitCommand));
                editState.pending = null;
            }
            // A typed character on a read-only field is reported as not handled.
            handled = editable;
        } else if (KeyEvents.typeOf(keyEvent) == 2) {
            KeyCommand command = ConfirmDialog.keyMapping.map(keyEvent);
            // Commands that edit text are skipped on a read-only field; other commands still run.
            if (command != null && (!command.editsText || editable)) {
                QueryScheduler queryScheduler = new QueryScheduler();
                // The result is whatever this holder contains after the runner finishes, true
                // unless it was changed.
                queryScheduler.value = true;
                KeyCommandRunner runner = new KeyCommandRunner(command, session, queryScheduler, (byte) 23);
                EditorValue value = session.value;
                EditBuffer buffer = new EditBuffer(value, session.offsetTranslator, session.layoutState.layoutResult(), editState);
                runner.invoke(buffer);
                // Publish a new value only when the command changed the text or the selection
                if (!TextRanges.sameRange(buffer.selection, value.selection) || !Equality.areEqual(buffer.text, value.text)) {
                    session.onValueChange.invoke(EditorValue.copy(value, buffer.text, buffer.selection, 4));
                }
                // Set after every executed command, even when no new value was published.
                session.undoState.changed = true;
                handled = queryScheduler.value;
            }
        }
        return Boolean.valueOf(handled);
    }

    private final Object parseSharedLinkThird(String str) {
        return ((SharedLinkParser) this.receiver).parse(str);
    }

    private final Object parseSharedLinkSecond(String str) {
        return ((SharedLinkParser) this.receiver).parse(str);
    }

    /**
     * No host or port check: a link without a port stores -1 as its port. Security defaults to tls
     * in both branches.
     */
    private final ProfileItem parseTrojan(String str) throws URISyntaxException {
        TrojanParser trojanParser = (TrojanParser) this.receiver;
        trojanParser.getClass();
        ProfileItem create = ProfileItem.Companion.create(ConfigType.TROJAN);
        ClipboardWriterSink clipboardWriterSink = ClipboardWriter.sink;
        URI uri = new URI(ClipboardWriter.normalizeUrl(str));
        String fragment = uri.getFragment();
        if (fragment == null) {
            fragment = "";
        }
        String decodedFragment = ClipboardWriter.urlDecode(fragment);
        String remarks = (decodedFragment.length() == 0 ? "none" : decodedFragment);
        create.setRemarks(remarks);
        create.setServer(DelayHelper.hostOf(uri));
        create.setServerPort(String.valueOf(uri.getPort()));
        create.setPassword(uri.getUserInfo());
        String rawQuery = uri.getRawQuery();
        // Without a query: tcp, tls, and certificate checks not skipped.
        if (rawQuery == null || rawQuery.length() == 0) {
            create.setNetwork("tcp");
            String security = "tls";
            create.setSecurity(security);
            create.setInsecure(false);
            return create;
        } else {
            LinkedHashMap params = BaseParser.queryParams(uri);
            String security = "tls";
            // Parameters are applied first, then security is overwritten with the query value or
            // tls, so those decide the final value whatever applyParams set.
            BaseParser.applyParams(create, params);
            String temp = (String) params.get("security");
            if (temp != null) {
                security = temp;
            }
            create.setSecurity(security);
        }
        return create;
    }

    /**
     * Two formats: a URL with query parameters, or base64 of a JSON object. Returns null when the
     * chosen format does not parse.
     */
    private final ProfileItem parseVmess(String str) throws URISyntaxException {
        VmessParser vmessParser = (VmessParser) this.receiver;
        vmessParser.getClass();
        RootManagerLogger rootManagerLogger = RootManagerLogger.logger;
        ProfileItem create = ProfileItem.Companion.create(ConfigType.VMESS);
        int queryIndex = StringUtils.indexOfChar(str, '?', 0, 6);
        // URL form only when both '?' and '&' occur past the first character; a single-parameter
        // link goes to the base64 branch.
        if (queryIndex > 0 && StringUtils.indexOfChar(str, '&', 0, 6) > 0) {
            ClipboardWriterSink clipboardWriterSink = ClipboardWriter.sink;
            URI uri = new URI(ClipboardWriter.normalizeUrl(str));
            String rawQuery = uri.getRawQuery();
            // A URL form without a usable query returns null instead of trying the base64 form.
            if (!(rawQuery == null || rawQuery.length() == 0)) {
                LinkedHashMap params = BaseParser.queryParams(uri);
                String fragment = uri.getFragment();
                if (fragment == null) {
                    fragment = "";
                }
                String remarks = ClipboardWriter.urlDecode(fragment);
                create.setRemarks(remarks.length() == 0 ? "none" : remarks);
                create.setServer(DelayHelper.hostOf(uri));
                create.setServerPort(String.valueOf(uri.getPort()));
                create.setPassword(uri.getUserInfo());
                create.setMethod("auto");
                BaseParser.applyParams(create, params);
                return create;
            }
        } else {
            ClipboardWriterSink clipboardWriterSink2 = ClipboardWriter.sink;
            String replace2 = TextReplacer.replace(str, "vmess://", "");
            String decoded = ClipboardWriter.decodeBase64(replace2);
            // An empty decode result is logged and yields null.
            if (TextUtils.isEmpty(decoded)) {
                rootManagerLogger.logMessage(5, "com.hardblockvpn.android", "Toast decoding failed", null);
            } else {
                VmessQRCode vmess = (VmessQRCode) JsonHelper.fromJson(VmessQRCode.class, decoded);
                if (vmess != null) {
                    // Address, port, id and network are required; missing any of them yields null.
                    if (TextUtils.isEmpty(vmess.getAdd()) || TextUtils.isEmpty(vmess.getPort()) || TextUtils.isEmpty(vmess.getId()) || TextUtils.isEmpty(vmess.getNet())) {
                        rootManagerLogger.logMessage(5, "com.hardblockvpn.android", "Toast incorrect protocol", null);
                        return null;
                    }
                    create.setRemarks(vmess.getPs());
                    create.setServer(vmess.getAdd());
                    create.setServerPort(vmess.getPort());
                    create.setPassword(vmess.getId());
                    create.setMethod(!TextUtils.isEmpty(vmess.getScy()) ? vmess.getScy() : "auto");
                    create.setNetwork(vmess.getNet());
                    String network = create.getNetwork();
                    if (network == null || network.length() == 0) {
                        create.setNetwork("tcp");
                    }
                    create.setHeaderType(vmess.getType());
                    create.setHost(vmess.getHost());
                    create.setPath(vmess.getPath());
                    NetworkType.Companion.getClass();
                    // Branches on the ordinal of the parsed network type, so reordering that
                    // enumeration changes which fields are filled. Ordinal 1 reuses path as seed;
                    // ordinal 7 maps type, path and host to mode, service name and authority.
                    int networkOrdinal = PrefsStore.fromString(create.getNetwork()).ordinal();
                    switch (networkOrdinal){
                        case 1:
                            create.setSeed(vmess.getPath());
                            break;
                        case 7:
                            create.setMode(vmess.getType());
                            create.setServiceName(vmess.getPath());
                            create.setAuthority(vmess.getHost());
                            break;

                    }
                    create.setSecurity(vmess.getTls());
                    create.setSni(vmess.getSni());
                    create.setFingerPrint(vmess.getFp());
                    create.setAlpn(vmess.getAlpn());

                    String insecure = vmess.getInsecure();
                    // Only the string 1 enables insecure; 0, null or any other value disables it.
                    create.setInsecure(Equality.areEqual(insecure, "1") ? Boolean.TRUE : Equality.areEqual(insecure, "0") ? Boolean.FALSE : Boolean.FALSE);

                    create.setVerifyPeerCertByName(vmess.getVcn());
                    create.setPinnedCA256(vmess.getPcs());

                    return create;
                }
            }
            return null;
        }
        return null;
    }

    /**
     * Requires a query string, else null. Encryption defaults to none before the parameters are
     * applied.
     */
    private final ProfileItem parseVless(String str) throws URISyntaxException {
        ((VlessParser) this.receiver).getClass();
        ProfileItem create = ProfileItem.Companion.create(ConfigType.VLESS);
        ClipboardWriterSink clipboardWriterSink = ClipboardWriter.sink;
        URI uri = new URI(ClipboardWriter.normalizeUrl(str));
        String rawQuery = uri.getRawQuery();
        if (rawQuery == null || rawQuery.length() == 0) {
            return null;
        }
        LinkedHashMap params = BaseParser.queryParams(uri);
        String fragment = uri.getFragment();
        if (fragment == null) {
            fragment = "";
        }
        String decodedFragment = ClipboardWriter.urlDecode(fragment);
        String remarks = (decodedFragment.length() == 0 ? "none" : decodedFragment);
        create.setRemarks(remarks);
        create.setServer(DelayHelper.hostOf(uri));
        create.setServerPort(String.valueOf(uri.getPort()));
        create.setPassword(uri.getUserInfo());
        String encryption = (String) params.get("encryption");
        if (encryption == null) {
            encryption = "none";
        }
        create.setMethod(encryption);
        BaseParser.applyParams(create, params);
        return create;
    }

    /**
     * Requires a query string, else null. The key comes from the user info and is empty when
     * absent; missing query keys take the defaults below.
     */
    private final ProfileItem parseWireguard(String str) throws URISyntaxException {
        ((WireguardParser) this.receiver).getClass();
        ProfileItem create = ProfileItem.Companion.create(ConfigType.WIREGUARD);
        ClipboardWriterSink clipboardWriterSink = ClipboardWriter.sink;
        URI uri = new URI(ClipboardWriter.normalizeUrl(str));
        String rawQuery = uri.getRawQuery();
        if (rawQuery == null || rawQuery.length() == 0) {
            return null;
        }
        LinkedHashMap params = BaseParser.queryParams(uri);
        String fragment = uri.getFragment();
        if (fragment == null) {
            fragment = "";
        }
        String remarks = ClipboardWriter.urlDecode(fragment);
        if (remarks.length() == 0) {
            remarks = "none";
        }
        create.setRemarks(remarks);
        create.setServer(DelayHelper.hostOf(uri));
        create.setServerPort(String.valueOf(uri.getPort()));
        String userInfo = uri.getUserInfo();
        if (userInfo == null) {
            userInfo = "";
        }
        create.setSecretKey(userInfo);
        String address = (String) params.get("address");
        if (address == null) {
            address = "172.16.0.2/32";
        }
        create.setLocalAddress(address);
        String publicKey = (String) params.get("publickey");
        create.setPublicKey(publicKey != null ? publicKey : "");

        String presharedKey = (String) params.get("presharedkey");
        // An absent preshared key stays null rather than empty.
        create.setPreSharedKey(presharedKey != null ? LifecycleHelper.normalize(presharedKey) : null);

        String mtu = (String) params.get("mtu");
        // MTU falls back to 1420 when the key is missing.
        create.setMtu(ClipboardWriter.parseInt(0, (mtu != null ? mtu : "1420")));

        String dns = (String) params.get("dns");
        create.setRemoteDNS(dns != null ? dns : "1.1.1.1,1.0.0.1,2606:4700:4700::1111,2606:4700:4700::1001");

        String reserved = (String) params.get("reserved");
        create.setReserved((reserved != null ? reserved : "0,0,0"));

        // The first present key wins, checked as fm, then finalmask, then finalMask.
        String finalMaskB64 = (String) params.get("fm");
        if (finalMaskB64 == null) {
            String finalMaskB64b = (String) params.get("finalmask");
            finalMaskB64 = finalMaskB64b != null ? finalMaskB64b : (String) params.get("finalMask");
        }
        create.setFinalMask(finalMaskB64 != null ? LifecycleHelper.normalize(finalMaskB64) : null);
        return create;
    }

    private final Object process(ContinuationToken continuation) {
        return ((FeedResult) this.receiver).process(continuation);
    }

    private final Object parseSharedLink(String str) {
        return ((SharedLinkParser) this.receiver).parse(str);
    }

    /**
     * Any running load is cancelled and the image reset to null before the new load starts, so the
     * field only ever holds the latest job.
     */
    private final UnitValue loadImage(String str) {
        ImageLoader imageLoader = (ImageLoader) this.receiver;
        JobHandle job = imageLoader.loadJob;
        if (job != null) {
            job.cancel(null);
        }
        imageLoader.loadJob = null;
        imageLoader.imageState.setValue(null);
        imageLoader.loadJob = CoroutineBuilders.launch(ComposableLambdaInstance.scopeOf(imageLoader), null, null, new TableQuery(imageLoader, str, null, (byte) 20), 3);
        return UnitValue.INSTANCE;
    }

    /**
     * Reset events reset the holder; launch events start undispatched, running in the caller's
     * thread until their first suspension. Other events are ignored.
     */
    private final UnitValue handleEvents(List list) {
        EventStateHolder holder = (EventStateHolder) this.receiver;
        holder.getClass();
        for (StateEvent event : (List<StateEvent>) list) {
            if (event instanceof ResetEvent) {
                holder.reset(null);
                continue;
            }
            if (event instanceof LaunchEvent) {
                LaunchScope scope = holder.scope;
                LaunchEvent launchEvent = (LaunchEvent) event;
                EventTask task = new EventTask(launchEvent, null, (byte) 2);
                CoroutineBuilders.launch(scope, null, CoroutineStartMode.UNDISPATCHED, task, 1);
            }
        }
        return UnitValue.INSTANCE;
    }

    /**
     * Reorders and trims the list in place: priority commands first, then everything before the
     * last reset dropped, then commands superseded by a later one removed. Owners of dropped or
     * removed group commands are completed.
     */
    private final UnitValue pruneCommands(List list) {
        ((CommandQueue) this.receiver).getClass();
        // Move priority commands to the front, keeping their relative order
        ArrayList priority = new ArrayList<>();
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            Object element = iterator.next();
            if ((PipelineCommand) element instanceof PriorityCommand) {
                priority.add(element);
            }
        }
        list.removeAll(priority);
        // Inserting the reversed list at index 0 keeps the original order: priority A, B is
        // inserted as B then A, giving A, B.
        for (PipelineCommand command : (List<PipelineCommand>) CollectionHelpers.reversed(priority)) {
            list.add(0, command);
        }
        // Everything before the last reset command is dropped and chained to it
        ListIterator backwards = list.listIterator(list.size());
        int resetIndex;
        while (true) {
            if (!backwards.hasPrevious()) {
                resetIndex = -1;
                break;
            }
            if ((PipelineCommand) backwards.previous() instanceof ResetCommand) {
                // After previous(), nextIndex() is the index of the element just returned.
                resetIndex = backwards.nextIndex();
                break;
            }
        }
        // No reset, or a reset already at index 0, leaves the list unchanged here.
        if (resetIndex > 0) {
            ResetCommand reset = (ResetCommand) list.get(resetIndex);
            for (int i = 0; i < resetIndex; i++) {
                // Removing index 0 resetIndex times leaves the reset command at the front.
                PipelineCommand command = (PipelineCommand) list.remove(0);
                TaskHandle job;
                if (command instanceof KeyedCommand) {
                    job = ((KeyedCommand) command).job;
                } else if (command instanceof ResetCommand) {
                    job = ((ResetCommand) command).job;
                } else {
                    job = null;
                }
                if (job != null) {
                    // A completion handler on the reset job is given the dropped command's job.
                    reset.job.invokeOnCompletion(new CompletionForwarder(job, (byte) 17));
                }
                if (command instanceof GroupCommand) {
                    ((GroupCommand) command).owner.complete(null);
                }
            }
        }
        // Collect the indices of commands superseded by a later command
        Set pruned = new LinkedHashSet<>();
        // Indices are collected first and removed afterwards, so the iterator and positions stay
        // valid during the scan.
        Iterator remaining = list.iterator();
        int index = 0;
        while (remaining.hasNext()) {
            int nextIndex = index + 1;
            PipelineCommand command = (PipelineCommand) remaining.next();
            Integer prunedBy;
            search: {
                // A group matches later commands by any of its keys or by its owner's id.
                if (command instanceof GroupCommand) {
                    GroupCommand group = (GroupCommand) command;
                    String id = group.owner.id;
                    Set ids = CollectionHelpers.toSet(CollectionHelpers.plus(group.keys, new CommandId(id)));
                    int size = list.size();
                    for (int j = nextIndex; j < size; j++) {
                        PipelineCommand later = (PipelineCommand) list.get(j);
                        boolean supersedes;
                        if (later instanceof KeyedCommand) {
                            String laterId = ((KeyedCommand) later).id;
                            supersedes = ids.contains(new CommandId(laterId));
                        } else if (later instanceof GroupCommand) {
                            GroupCommand laterGroup = (GroupCommand) later;
                            String laterId = laterGroup.owner.id;
                            Set laterIds = CollectionHelpers.toSet(CollectionHelpers.plus(laterGroup.keys, new CommandId(laterId)));
                            if (Equality.areEqual(id, laterId) || !ids.equals(laterIds)) {
                                supersedes = true;
                            } else {
                                supersedes = false;
                            }
                        } else {
                            supersedes = false;
                        }
                        if (supersedes) {
                            // Only the nearest later superseding command is used.
                            prunedBy = j;
                            break search;
                        }
                    }
                } else if (command instanceof KeyedCommand) {
                    int size = list.size();
                    for (int j = nextIndex; j < size; j++) {
                        PipelineCommand later = (PipelineCommand) list.get(j);
                        // A keyed command is superseded by the nearest later keyed command with
                        // the same id.
                        if (later instanceof KeyedCommand && Equality.areEqual(((KeyedCommand) later).id, ((KeyedCommand) command).id)) {
                            prunedBy = j;
                            break search;
                        }
                    }
                }
                // Kept when nothing later matches, or when the command is of another kind.
                prunedBy = null;
            }
            if (prunedBy != null) {
                PipelineCommand superseding = (PipelineCommand) list.get(prunedBy);
                Log.d("CXCP", command + " is pruned by " + superseding);
                pruned.add(index);
                if (command instanceof KeyedCommand && superseding instanceof KeyedCommand) {
                    JobHandle job = ((KeyedCommand) superseding).job;
                    KeyedCommand prunedCommand = (KeyedCommand) command;
                    // The pruned command is given to a completion handler on the superseding
                    // command's job.
                    job.invokeOnCompletion(new CompletionForwarder(prunedCommand, (byte) 18));
                }
            }
            index = nextIndex;
        }
        ArrayList removed = new ArrayList<>();
        // Indices are removed in ascending order and each removal shifts later ones down by one,
        // hence the subtraction: pruned {1, 3} removes 1, then 3 - 1 = 2.
        for (Number number : (List<Number>) CollectionHelpers.sorted(pruned)) {
            removed.add(list.remove(number.intValue() - removed.size()));
        }
        int size = removed.size();
        int k = 0;
        // Group owners are completed only after all removals are done.
        while (k < size) {
            Object element = removed.get(k);
            k++;
            PipelineCommand command = (PipelineCommand) element;
            if (command instanceof GroupCommand) {
                ((GroupCommand) command).owner.complete(null);
            }
        }
        return UnitValue.INSTANCE;
    }

    private final UnitValue registerCallback(Consumer2 callback) {
        ((CallbackRegistry) this.receiver).callbacks.add(callback);
        return UnitValue.INSTANCE;
    }


    public ProfileParser(int arity, Object receiver, Class owner, String name, String signature, int flags, byte type) {
        this.type = type;
        super(arity, receiver, owner, name, signature, flags);
    }
}
