/*
 * Checks XLog's file logging end to end. An info line with non-ASCII text and an error carrying an
 * exception are logged, then the upload zip is opened and its first entry, which must be named
 * xlog.log, is read line by line. Each stored line must hide the tag yet decode back to readable
 * text. The export file from decodeLog must hold the same readable line.
 */
package com.renrirex.xm.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

@RunWith(RobolectricTestRunner.class)
public class XLogTest {

    @Test
    public void fileLogIsZippedForUploadAndDecodedForExport() throws Exception {
        XLog.i("XLogTest", "hello 你好");
        XLog.e("XLogTest", "failed", new IllegalStateException("boom"));

        StringBuilder decoded = new StringBuilder();
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(XLog.getLogZipFile()))) {
            ZipEntry entry = zip.getNextEntry();
            assertEquals("xlog.log", entry.getName());
            BufferedReader reader = new BufferedReader(new InputStreamReader(zip, StandardCharsets.UTF_8));
            String line;
            while ((line = reader.readLine()) != null) {
                // This runs for each stored line, so the tag must not appear in plain text
                // anywhere in the entry, not just on the first line.
                assertTrue("stored encoded", !line.contains("XLogTest"));
                decoded.append(XLog.decode(line)).append('\n');
            }
        }
        // The expected text shows the decoded layout: level letter, slash, tag, colon and space,
        // then the message.
        assertTrue(decoded.toString().contains("I/XLogTest: hello 你好"));
        assertTrue(decoded.toString().contains("IllegalStateException: boom"));

        String exported = new String(Files.readAllBytes(XLog.decodeLog().toPath()), StandardCharsets.UTF_8);
        assertTrue(exported.contains("I/XLogTest: hello 你好"));
    }
}
