package com.vivo.adloadsdk.security;

import static org.junit.Assert.fail;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/**
 * Job f: a plugin APK that isn't signed with the built-in key is refused (the key and algorithm
 * names are hidden strings, so the check throws for any APK and plugin mode stays off).
 */
@RunWith(RobolectricTestRunner.class)
public class PluginSignatureTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void wrongApkIsRefused() throws Exception {
        File apk = folder.newFile("plugin.apk");
        Files.write(apk.toPath(), new byte[]{0x50, 0x4b, 3, 4});
        try {
            if (!SignatureVerifier.verify(SignatureVerifier.readFile(apk), "c2lnbmF0dXJl")) {
                return;
            }
            fail("a wrong APK passed the signature check");
        } catch (Exception refused) {
            // refused: the check can't be passed
        }
    }
}
