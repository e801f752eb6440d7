/*
 * Runs the app's web server on a real loopback socket and talks to it in raw HTTP/1.0, so tests
 * see status lines, headers and bytes as a browser would. Before each test, startServer mounts
 * storage, maps MIME types, picks a free port and points the server context at an exchange folder,
 * then builds and starts the component's AppServices. stopServer stops it and resets the
 * StorageProviders singleton. Access prompts are collected in asked. API tests first call allow,
 * which goes through the 401 path and records an owner's yes, then check the effects on disk under
 * root.
 */
package app.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;
import android.os.StatFs;
import android.webkit.MimeTypeMap;

import app.subscription.UploadStatus;
import app.upload.UploadRegistry;

import com.lannerix.app.airexchange.AirExchangeApplication;
import com.lannerix.app.airexchange.MainActivity;
import com.lannerix.app.airexchange.ScreenTests;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.ZipParameters;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowStatFs;

import services.AppServices;
import storage.StorageProviders;

/** The web server as the app joins it, on loopback: the page, access approval and every route. */
@RunWith(RobolectricTestRunner.class)
public class WebServerTest {
    /**
     * Filled by the session listener, possibly on a thread other than the test's; the
     * copy-on-write list lets both sides use it without locking.
     */
    private final List<WebServer.Session> asked = new CopyOnWriteArrayList<>();
    private AppServices server;
    private File root;
    private int port;
    private UploadRegistry registry;

    /** The app starts; the component builds the server, on the injected server context's free port and folder. */
    @Before
    public void startServer() throws Exception {
        ScreenTests.mountStorage();
        // The shadow MimeTypeMap knows only what is added to it, so each extension the tests rely
        // on is mapped here.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("txt", "text/plain");
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("html", "text/html");
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("png", "image/png");
        root = new File(Environment.getExternalStorageDirectory(), "exchange");
        // mkdirs returns false when the folder already exists, so the directory check covers a
        // rerun.
        assertTrue(root.mkdirs() || root.isDirectory());
        // Binding port 0 gets a free port from the OS; closing the socket at once leaves the port
        // for the server to bind.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Set on the activity's server context before getAppServices is called, so the built
        // server uses this port and folder.
        main.serverContext.setPort(port);
        main.serverContext.setRootDir(root);
        registry = main.fileUploadSubscription;
        server = ((AirExchangeApplication) RuntimeEnvironment.getApplication()).getAppComponent().getAppServices();
        // Each session the server asks about is appended in order; asked.get(0) is the first
        // browser.
        server.setSessionListener(asked::add);
        server.start();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        // The storage is made once per process from the first Application; each test here has its own.
        java.lang.reflect.Field instance = StorageProviders.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Nulling the private static field makes the next test's first lookup build storage from
        // its own Application.
        instance.set(null, null);
    }

    // --- HTTP over a plain socket ---

    private static final class Reply {
        int status;
        String head;
        byte[] body;

        String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        String header(String name) {
            for (String line : head.split("\r\n")) {
                // The substring uses the requested name's length, which matches the header's
                // because only letter case may differ.
                if (line.toLowerCase().startsWith(name.toLowerCase() + ":")) return line.substring(name.length() + 1).trim();
            }
            return null;
        }
    }

    private Reply http(String method, String target, String extraHeaders, String contentType, byte[] body) throws Exception {
        try (Socket socket = new Socket("127.0.0.1", port)) {
            OutputStream out = socket.getOutputStream();
            // readAll reads to end of stream, so each call relies on the server closing the
            // connection after an HTTP/1.0 reply. Content-Type and Content-Length are sent only
            // when there is a body.
            String head = method + " " + target + " HTTP/1.0\r\nHost: localhost\r\n" + extraHeaders
                    + (body == null ? "" : "Content-Type: " + contentType + "\r\nContent-Length: " + body.length + "\r\n") + "\r\n";
            out.write(head.getBytes(StandardCharsets.UTF_8));
            if (body != null) out.write(body);
            out.flush();
            byte[] all = readAll(socket.getInputStream());
            // ISO-8859-1 maps each byte to one char, so the index found in the string equals the
            // byte offset in all.
            int split = new String(all, StandardCharsets.ISO_8859_1).indexOf("\r\n\r\n");
            Reply reply = new Reply();
            reply.head = new String(all, 0, split, StandardCharsets.ISO_8859_1);
            // The code is the second space-separated token of the status line, e.g. 200 in
            // "HTTP/1.1 200 OK".
            reply.status = Integer.parseInt(reply.head.split(" ")[1]);
            // +4 skips the CRLF CRLF that ends the head.
            reply.body = java.util.Arrays.copyOfRange(all, split + 4, all.length);
            return reply;
        }
    }

    private static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Copies chunks until read returns -1, that is, until the server closes the socket.
        for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
        return bytes.toByteArray();
    }

    private Reply get(String target) throws Exception {
        return http("GET", target, "", null, null);
    }

    private Reply post(String route, String form) throws Exception {
        return http("POST", route, "", "application/x-www-form-urlencoded", form.getBytes(StandardCharsets.UTF_8));
    }

    /** The first API call of this browser asks the owner, who allows it. */
    private void allow() throws Exception {
        // The first API call from a new browser gets 401 and adds its session to asked; recording
        // true for it lets later calls through.
        assertEquals(401, post("/api/list", "path=/").status);
        server.recordDecision(asked.get(0), true);
    }

    private File file(String path, String text) throws Exception {
        File file = new File(root, path);
        // Creates missing parents so nested paths such as dir/b.txt can be written.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    // --- the page and access approval ---

    @Test
    public void servesPageAndStatusScript() throws Exception {
        Reply page = get("/");
        assertEquals(200, page.status);
        assertTrue(page.text().contains("/status.js"));
        assertEquals(200, get("/app.js").status);
        Reply status = get("/status.js");
        assertEquals(200, status.status);
        assertEquals("text/javascript", status.header("Content-Type"));
        // The script body is compared whole, and neither page nor script requests raise an access
        // prompt.
        assertEquals("var astat = true;", status.text());
        assertTrue(asked.isEmpty());
    }

    @Test
    public void newBrowserIsHeldUntilAllowed() throws Exception {
        Reply first = post("/api/list", "path=/");
        assertEquals(401, first.status);
        assertTrue(first.text().contains("requesting"));
        assertEquals(1, asked.size());
        assertTrue(get("/api/status").text().contains("\"requesting\""));
        // While the prompt is pending, a repeat call gets 403 and raises no second prompt.
        assertEquals(403, post("/api/list", "path=/").status);
        assertEquals(1, asked.size());

        server.recordDecision(asked.get(0), true);
        // Once allowed, the permission route reports "allowed" and the same API call succeeds.
        assertTrue(get("/api/permission").text().contains("\"allowed\""));
        assertEquals(200, post("/api/list", "path=/").status);
    }

    @Test
    public void deniedBrowserIsRefused() throws Exception {
        // The permission route alone also raises a prompt, answering 401 and adding a session,
        // which is then denied.
        assertEquals(401, get("/api/permission").status);
        server.recordDecision(asked.get(0), false);
        assertTrue(get("/api/status").text().contains("\"denied\""));
        assertEquals(403, post("/api/list", "path=/").status);
    }

    // --- one test per route, after access is allowed ---

    @Test
    public void listsNewestFirstAndRefusesWrongMethodOrOutsidePath() throws Exception {
        allow();
        file("old.txt", "a").setLastModified(1000000L);
        file("new.txt", "b").setLastModified(2000000L);
        // Registers 100 blocks in total, 20 free and 10 available for root; freeSpace is expected
        // to be the 10 available blocks times the block size.
        ShadowStatFs.registerStats(root, 100, 20, 10);
        Reply list = post("/api/list", "path=/");
        assertEquals(200, list.status);
        String json = list.text();
        // Newest first: new.txt (modified at 2 000 000 ms) precedes old.txt (1 000 000 ms).
        assertTrue(json.indexOf("new.txt") < json.indexOf("old.txt"));
        assertTrue(json.contains("\"type\":\"text/plain\""));
        assertTrue(json.contains("\"freeSpace\":" + 10L * new StatFs(root.getAbsolutePath()).getBlockSizeLong()));
        // The route takes only POST, so a GET with the path in the query gets 400.
        assertEquals(400, get("/api/list?path=/").status);
        // "/../.." climbs above the root and is answered 404 instead of being listed.
        assertEquals(404, post("/api/list", "path=/../..").status);
        // without a path the storage root is listed
        assertTrue(post("/api/list", "").text().contains("new.txt"));
    }

    private Reply upload(String query, String name, String text) throws Exception {
        // A single-part multipart body with boundary XyZ; the closing delimiter ends with "--".
        String body = "--XyZ\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + name + "\"\r\n"
                + "Content-Type: application/octet-stream\r\n\r\n" + text + "\r\n--XyZ--\r\n";
        return http("POST", "/api/upload?" + query, "", "multipart/form-data; boundary=XyZ", body.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void uploadsIntoRelativeFolderRecordsEventAndAddsExtension() throws Exception {
        allow();
        // length=13 is the byte count of "uploaded text", and relativePath=sub places the file in
        // root/sub.
        assertEquals(200, upload("path=/&relativePath=sub&length=13", "up.txt", "uploaded text").status);
        File uploaded = new File(root, "sub/up.txt");
        assertEquals("uploaded text", read(uploaded));
        // The registry's UPLOADED data is expected to hold the new file as the first item of its
        // first pair.
        assertEquals(uploaded.toPath(), ((File) registry.getData(UploadStatus.UPLOADED).pairs.iterator().next().first).toPath());
        // The media scanner is expected to have been given the uploaded file's path.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().stream().anyMatch(p -> new File(p).toPath().equals(uploaded.toPath())));

        // a name without extension gets the one of the written file's MIME type
        ShadowMediaMetadataRetriever.addMetadata(new File(new File(root, "/"), "photo").getAbsolutePath(),
                MediaMetadataRetriever.METADATA_KEY_MIMETYPE, "image/jpeg");
        // Metadata is registered for root/photo, where the bare name is written; the expected
        // result is photo.jpg, with no file left under the bare name.
        assertEquals(200, upload("path=/", "photo", "jpeg bytes").status);
        assertEquals("jpeg bytes", read(new File(root, "photo.jpg")));
        assertFalse(new File(root, "photo").exists());
    }

    @Test
    public void refusesUploadWhoseRelativePathOrNameLeavesTheFolder() throws Exception {
        allow();
        // Both ways out are refused with 400: a ".." relative folder and a ".." inside the file
        // name.
        assertEquals(400, upload("path=/&relativePath=..", "out.txt", "x").status);
        assertEquals(400, upload("path=/", "../out.txt", "x").status);
        // Nothing is written beside the root.
        assertFalse(new File(root.getParentFile(), "out.txt").exists());
    }

    @Test
    public void deletesOneFile() throws Exception {
        allow();
        File doomed = file("doomed.txt", "x");
        Reply reply = post("/api/delete", "path=/&file=doomed.txt");
        assertEquals(200, reply.status);
        assertFalse(doomed.exists());
    }

    @Test
    public void deletesSeveralFiles() throws Exception {
        allow();
        File a = file("a.txt", "a");
        File b = file("dir/b.txt", "b");
        // files[] is repeated once per item, each a path from the root.
        assertEquals(200, post("/api/deleteFiles", "path=/&files[]=/a.txt&files[]=/dir/b.txt").status);
        assertFalse(a.exists());
        assertFalse(b.exists());
    }

    @Test
    public void downloadsAsAttachment() throws Exception {
        allow();
        file("note.txt", "hello");
        Reply reply = get("/api/download?path=/&file=note.txt");
        assertEquals(200, reply.status);
        assertEquals("hello", reply.text());
        assertEquals("text/plain", reply.header("Content-Type"));
        // The download is sent as an attachment named in quotes, with the file's MIME type.
        assertEquals("attachment; filename=\"note.txt\"", reply.header("Content-Disposition"));
    }

    @Test
    public void opensFileOnPhone() throws Exception {
        allow();
        ComponentName viewer = new ComponentName("com.example.viewer", "com.example.viewer.View");
        // Registers a viewer that accepts VIEW of text/plain content URIs, so the open route's
        // intent can resolve.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(viewer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("content");
        filter.addDataType("text/plain");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(viewer, filter);
        file("note.txt", "hello");
        assertEquals(200, post("/api/open", "path=/&file=note.txt").status);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("text/plain", started.getType());
        // The data is a content URI under the app's file provider authority, not a file path.
        assertEquals("com.lannerix.app.airexchange.fileprovider", started.getData().getAuthority());
    }

    private static BufferedImage image(Reply reply) throws Exception {
        assertEquals(200, reply.status);
        assertEquals("image/jpeg", reply.header("Content-Type"));
        return ImageIO.read(new ByteArrayInputStream(reply.body));
    }

    @Test
    public void servesThumbnailOfPictureOrPlaceholder() throws Exception {
        allow();
        ImageIO.write(new BufferedImage(100, 80, BufferedImage.TYPE_INT_RGB), "png", new File(root, "pic.png"));
        BufferedImage thumbnail = image(get("/api/thumbnail?path=/&file=pic.png&w=30&h=20"));
        assertEquals(30, thumbnail.getWidth());
        // The 100x80 picture is scaled by width: 30/100 of 80 gives 24, so the height exceeds the
        // requested 20.
        assertEquals(24, thumbnail.getHeight());
        file("broken.png", "not a picture");
        BufferedImage placeholder = image(get("/api/thumbnail?path=/&file=broken.png&w=30&h=20"));
        // A file that is not a picture still yields a 200 JPEG, a square placeholder.
        assertEquals(placeholder.getWidth(), placeholder.getHeight());
    }

    @Test
    public void streamsWholeRangeCachedAndUnsatisfiable() throws Exception {
        allow();
        file("song.txt", "abcdefgh");
        Reply whole = get("/api/stream?path=/&file=song.txt");
        assertEquals(200, whole.status);
        assertEquals("abcdefgh", whole.text());
        String etag = whole.header("ETag");
        Reply part = http("GET", "/api/stream?path=/&file=song.txt", "Range: bytes=2-4\r\n", null, null);
        assertEquals(206, part.status);
        // bytes=2-4 is inclusive: offsets 2, 3 and 4 of "abcdefgh" give "cde", and Content-Range
        // carries the total of 8.
        assertEquals("cde", part.text());
        assertEquals("bytes 2-4/8", part.header("Content-Range"));
        // Sending back the ETag of the full reply gives 304 Not Modified.
        assertEquals(304, http("GET", "/api/stream?path=/&file=song.txt", "If-None-Match: " + etag + "\r\n", null, null).status);
        // A range starting at 9, past the last offset 7, cannot be satisfied: 416.
        assertEquals(416, http("GET", "/api/stream?path=/&file=song.txt", "Range: bytes=9-10\r\n", null, null).status);
    }

    @Test
    public void streamsOpenRangeOfFileOverTwoGigabytesWithItsLength() throws Exception {
        allow();
        try (RandomAccessFile movie = new RandomAccessFile(new File(root, "movie.mp4"), "rw")) {
            // 3L << 30 is 3 221 225 472 bytes, above Integer.MAX_VALUE, so an int length would
            // overflow.
            movie.setLength(3L << 30);
        }
        try (Socket socket = new Socket("127.0.0.1", port)) {
            socket.getOutputStream().write(("GET /api/stream?path=/&file=movie.mp4 HTTP/1.0\r\nRange: bytes=1-\r\n\r\n")
                    .getBytes(StandardCharsets.UTF_8));
            // only the head is read: the body is three gigabytes
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            InputStream in = socket.getInputStream();
            while (!head.toString("ISO-8859-1").endsWith("\r\n\r\n")) head.write(in.read());
            Reply reply = new Reply();
            reply.head = head.toString("ISO-8859-1");
            assertTrue(reply.head.startsWith("HTTP/1.1 206 "));
            // The open range 1- runs to the last offset, 3221225471, and its length is the total
            // minus the start: 3221225472 - 1.
            assertEquals("bytes 1-3221225471/3221225472", reply.header("Content-Range"));
            assertEquals("3221225471", reply.header("Content-Length"));
            // The length goes out as Content-Length, with no chunked transfer encoding.
            assertEquals(null, reply.header("Transfer-Encoding"));
        }
    }

    @Test
    public void renamesFile() throws Exception {
        allow();
        File before = file("before.txt", "r");
        Reply reply = post("/api/rename", "path=/&file=before.txt&newFile=after.txt");
        assertEquals(200, reply.status);
        // The reply names the new file.
        assertTrue(reply.text().contains("after.txt"));
        assertFalse(before.exists());
        assertEquals("r", read(new File(root, "after.txt")));
    }

    @Test
    public void movesFilesIntoFolder() throws Exception {
        allow();
        File moved = file("m.txt", "m");
        new File(root, "target").mkdirs();
        // newPath is the destination folder; the file keeps its name there.
        assertEquals(200, post("/api/move", "path=/&files[]=/m.txt&newPath=/target").status);
        assertFalse(moved.exists());
        assertEquals("m", read(new File(root, "target/m.txt")));
    }

    @Test
    public void copiesFoldersAndKeepsACopyOntoItself() throws Exception {
        allow();
        File source = file("dir/c.txt", "c");
        new File(root, "target").mkdirs();
        assertEquals(200, post("/api/copy", "path=/&files[]=/dir&newPath=/target").status);
        assertEquals("c", read(new File(root, "target/dir/c.txt")));
        // Copying dir into "/", its own parent, targets the folder itself; the call is expected to
        // succeed and leave the source intact.
        assertEquals(200, post("/api/copy", "path=/&files[]=/dir&newPath=/").status);
        assertEquals("c", read(source));
    }

    @Test
    public void zipsFile() throws Exception {
        allow();
        file("z.txt", "zipped");
        assertEquals(200, post("/api/archive", "path=/&file=z.txt").status);
        // Archiving a single file writes name.zip beside it.
        ZipFile zip = new ZipFile(new File(root, "z.txt.zip"));
        assertEquals(1, zip.getFileHeaders().size());
        assertTrue(zip.getFileHeaders().get(0).getFileName().endsWith("z.txt"));
        assertEquals("zipped", new String(readAll(zip.getInputStream(zip.getFileHeaders().get(0))), StandardCharsets.UTF_8));
    }

    @Test
    public void zipsSelectedFileAndFolderTogether() throws Exception {
        allow();
        file("z.txt", "zipped");
        file("dir/c.txt", "c");
        // multi=true archives every files[] item into newPath as newFile plus ".zip". Two entries
        // are expected, z.txt and dir/c.txt, with no separate entry for the folder.
        assertEquals(200, post("/api/archive", "path=/&multi=true&files[]=/z.txt&files[]=/dir&newPath=/&newFile=both").status);
        ZipFile zip = new ZipFile(new File(root, "both.zip"));
        assertEquals(2, zip.getFileHeaders().size());
        net.lingala.zip4j.model.FileHeader folderEntry = zip.getFileHeaders().stream()
                .filter(header -> header.getFileName().endsWith("dir/c.txt")).findFirst().get();
        assertEquals("c", new String(readAll(zip.getInputStream(folderEntry)), StandardCharsets.UTF_8));
    }

    @Test
    public void unzipsIntoFolder() throws Exception {
        allow();
        File source = file("x.txt", "inside");
        ZipParameters parameters = new ZipParameters();
        parameters.setFileNameInZip("in/x.txt");
        new ZipFile(new File(root, "pack.zip")).addFile(source, parameters);
        // toFolder names a folder under path; the entry keeps its own in/ folder, giving
        // out/in/x.txt.
        assertEquals(200, post("/api/extract", "path=/&file=pack.zip&toFolder=out").status);
        assertEquals("inside", read(new File(root, "out/in/x.txt")));
    }
}
