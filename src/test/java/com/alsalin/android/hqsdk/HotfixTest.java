/*
 * Builds a patch jar at runtime and serves it, encrypted, as version 1, then checks that the first
 * login loads it and getCurrChannel answers "patched". It then resets the static patch state and
 * isFirst, as a new process would have them, and relaunches. On that start the patch must be
 * loaded from disk: the jar is fetched no more than the one time, the stored version is "1", and
 * no 900-prefixed report is sent. patchJar and encrypt are reused by HotfixRejectTest.
 */
package com.alsalin.android.hqsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alsalin.sdk.account.HQSDKHandler;
import com.alsalin.sdk.hot.patch.PatchManager;
import com.alsalin.sdk.hot.utils.HotFixSPUtils;
import com.bribenex.sdk.SDK;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.crypto.Cipher;
import javax.tools.ToolProvider;

/** A patch from the server replaces SDK.getCurrChannel; the next start loads it from disk. */
public class HotfixTest extends HostCase {
    /**
     * Despite its name, this is the package the two generated classes are declared in and stored
     * under in the jar.
     */
    private static final String PACKAGE = "com.alsalin.sdk.hot.patch.PatchManipulateImp";

    /** A patch jar whose redirect answers SDK.getCurrChannel (method 15) with "patched". */
    static byte[] patchJar() throws Exception {
        // The robust interface classes are copied from the test classpath into cp so javac can
        // compile against them.
        Path dir = Files.createTempDirectory("patch");
        Path robust = Files.createDirectories(dir.resolve("cp/com/meituan/robust"));
        for (String name : new String[]{"ChangeQuickRedirect", "PatchesInfo", "PatchedClassInfo"}) {
            try (InputStream in = HotfixTest.class.getClassLoader().getResourceAsStream("com/meituan/robust/" + name + ".class")) {
                Files.write(robust.resolve(name + ".class"), in.readAllBytes());
            }
        }
        Path src = Files.createDirectories(dir.resolve("src"));
        // PatchesInfoImpl lists a single patched class, com.bribenex.sdk.SDK, redirected to
        // SdkPatch.
        Files.writeString(src.resolve("PatchesInfoImpl.java"), "package " + PACKAGE + ";\n"
                + "public class PatchesInfoImpl implements com.meituan.robust.PatchesInfo {\n"
                + "  public java.util.List<com.meituan.robust.PatchedClassInfo> getPatchedClassesInfo() {\n"
                + "    return java.util.Collections.singletonList(new com.meituan.robust.PatchedClassInfo(\"com.bribenex.sdk.SDK\", \"" + PACKAGE + ".SdkPatch\"));\n"
                + "  }\n}\n");
        // SdkPatch supports only key "15" and answers every dispatch with "patched", so other SDK
        // methods keep their own code.
        Files.writeString(src.resolve("SdkPatch.java"), "package " + PACKAGE + ";\n"
                + "public class SdkPatch implements com.meituan.robust.ChangeQuickRedirect {\n"
                + "  public boolean isSupport(String key, Object[] args) { return \"15\".equals(key); }\n"
                + "  public Object accessDispatch(String key, Object[] args) { return \"patched\"; }\n}\n");
        Path out = Files.createDirectories(dir.resolve("out"));
        // Exit code 0 means both sources compiled; output goes to out under package paths.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "--release", "17", "-cp", dir.resolve("cp").toString(),
                "-d", out.toString(), src.resolve("PatchesInfoImpl.java").toString(), src.resolve("SdkPatch.java").toString()));
        ByteArrayOutputStream jar = new ByteArrayOutputStream();
        try (JarOutputStream zip = new JarOutputStream(jar)) {
            // Only the two generated classes go into the jar; the robust interfaces are left for
            // the host to provide.
            for (String name : new String[]{"PatchesInfoImpl", "SdkPatch"}) {
                String entry = PACKAGE.replace('.', '/') + "/" + name + ".class";
                zip.putNextEntry(new JarEntry(entry));
                zip.write(Files.readAllBytes(out.resolve(entry)));
            }
        }
        return jar.toByteArray();
    }

    /** Encrypts as the patch server does: RSA with its private key, in blocks. */
    static byte[] encrypt(byte[] jar) throws Exception {
        String key;
        // The key resource is base64 text, trimmed and decoded into PKCS#8 bytes below.
        try (InputStream in = HotfixTest.class.getClassLoader().getResourceAsStream("hotfix_test_private_key.txt")) {
            key = new String(in.readAllBytes()).trim();
        }
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(key))));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Each doFinal takes at most 245 plain bytes; a 600-byte jar runs offsets 0, 245 and 490,
        // with the last block taking 110 bytes.
        for (int offset = 0; offset < jar.length; offset += 245) {
            out.write(cipher.doFinal(jar, offset, Math.min(245, jar.length - offset)));
        }
        return out.toByteArray();
    }

    @Test
    public void theFirstLoginLoadsANewerPatchAndTheNextStartLoadsItFromDisk() throws Exception {
        // Version 1 is served encrypted, so it decrypts and applies on this first login.
        server.registerPatch("1", encrypt(patchJar()));
        host.call("SDK_Login", 99);
        host.waitFor(() -> report("90001") != null);
        assertEquals("patched", SDK.getInstance().getCurrChannel());
        // The success report's extdata "->1" is the new version after the arrow, with nothing
        // before it.
        assertEquals("->1", report("90001").get("extdata"));
        assertEquals(1, requests("/patch/1.jar"));

        // The next start: a new process has no patch loaded and has not checked for one yet.
        SDK.changeQuickRedirect = null;
        // Clearing the server version and setting isFirst again makes the relaunched login check
        // afresh.
        PatchManager.serverHotfixVersion = null;
        Field isFirst = HQSDKHandler.class.getDeclaredField("isFirst");
        isFirst.setAccessible(true);
        isFirst.set(HQSDKHandler.getInstance(), true);
        // The report count before the relaunch marks where this start's reports begin.
        int reports = server.reports().size();
        host.launch();
        host.call("SDK_Init");
        host.waitMs(700);
        host.call("SDK_Login", 99);
        // Waits for the patch to be installed and for the second version check, one per start.
        host.waitFor(() -> SDK.changeQuickRedirect != null && requests("hotfix/android/version") == 2);
        host.waitMs(300);
        assertEquals("patched", SDK.getInstance().getCurrChannel());
        // Still one download: the second start used the jar kept on disk.
        assertEquals(1, requests("/patch/1.jar"));
        assertEquals("1", HotFixSPUtils.getInstance().getString(host.activity, "hq_local_hotfixVersion", null));
        // Only reports sent after the relaunch are searched, and none has a flag starting with
        // 900.
        assertTrue(server.reports().subList(reports, server.reports().size()).stream().noneMatch(r -> r.get("flag").startsWith("900")));
        assertNull(report("90002"));
    }
}
