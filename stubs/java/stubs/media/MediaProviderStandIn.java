// Stand-in for Android's media provider (authority "media", android.provider.MediaStore), which
// Robolectric lacks. Register it with Robolectric.setupContentProvider(MediaProviderStandIn.class, "media").
// It serves content://media/<volume>/{images,video}/media[/<id>] from an in-memory SQLite table with
// MediaStore's columns. Before each query and delete it indexes the image and video files under
// Environment.getExternalStorageDirectory() (new files added, rows of vanished files dropped, sizes
// of rewritten files refreshed), then runs the caller's selection, arguments and sort order on
// SQLite. A delete removes the row and its file; a row owned by another package
// (owner_package_name) is refused once with a RecoverableSecurityException asking for the user's
// consent, as Android 10+ does, and the retried delete of that item succeeds.
package stubs.media;

import android.app.PendingIntent;
import android.app.RecoverableSecurityException;
import android.app.RemoteAction;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class MediaProviderStandIn extends ContentProvider {

    private static final int MEDIA_TYPE_IMAGE = 1;
    private static final int MEDIA_TYPE_VIDEO = 3;

    private static final Map<String, String> MIME_TYPES = new HashMap<>();

    static {
        MIME_TYPES.put("jpg", "image/jpeg");
        MIME_TYPES.put("jpeg", "image/jpeg");
        MIME_TYPES.put("png", "image/png");
        MIME_TYPES.put("mp4", "video/mp4");
    }

    private SQLiteDatabase db;
    /** Rows ("<media_type>/<_id>") the user has been asked to let this app delete. */
    private final Set<String> consentAsked = new HashSet<>();

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, media_type INTEGER, _data TEXT,"
                + " _display_name TEXT, title TEXT, mime_type TEXT, _size INTEGER, date_added INTEGER,"
                + " date_modified INTEGER, datetaken INTEGER, bucket_display_name TEXT, bucket_id INTEGER,"
                + " relative_path TEXT, duration INTEGER, width INTEGER, height INTEGER, description TEXT,"
                + " is_pending INTEGER DEFAULT 0, owner_package_name TEXT)");
        return true;
    }

    /** The media type of content://media/<volume>/{images,video}/media[/<id>]. */
    private static int mediaTypeOf(Uri uri) {
        List<String> segments = uri.getPathSegments();
        // Any first segment is taken as the volume, and all volumes share one table; the real
        // provider keeps rows per volume, rejects unknown volume names and also serves audio,
        // files and downloads URIs, which fail here.
        if ((segments.size() == 3 || segments.size() == 4) && "media".equals(segments.get(2))) {
            if ("images".equals(segments.get(1))) {
                return MEDIA_TYPE_IMAGE;
            }
            if ("video".equals(segments.get(1))) {
                return MEDIA_TYPE_VIDEO;
            }
        }
        throw new IllegalArgumentException("Unknown URL " + uri);
    }

    private static boolean isItem(Uri uri) {
        return uri.getPathSegments().size() == 4;
    }

    private static Uri collectionOf(Uri uri) {
        List<String> segments = uri.getPathSegments();
        return new Uri.Builder().scheme("content").authority(uri.getAuthority())
                .appendPath(segments.get(0)).appendPath(segments.get(1)).appendPath(segments.get(2)).build();
    }

    /** Where clause and arguments for the rows of uri restricted by the caller's selection. */
    private static String where(Uri uri, String selection, String[] selectionArgs, List<String> args) {
        StringBuilder where = new StringBuilder("media_type=?");
        args.add(String.valueOf(mediaTypeOf(uri)));
        if (isItem(uri)) {
            where.append(" AND _id=?");
            args.add(String.valueOf(ContentUris.parseId(uri)));
        }
        if (selection != null && !selection.isEmpty()) {
            where.append(" AND (").append(selection).append(')');
            if (selectionArgs != null) {
                for (String arg : selectionArgs) {
                    args.add(arg);
                }
            }
        }
        return where.toString();
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> args = new ArrayList<>();
        String where = where(uri, selection, selectionArgs, args);
        syncWithDisk();
        // Pending rows (is_pending=1) come back like any other here; the real provider leaves
        // pending items out of queries unless the caller asks to include them.
        Cursor cursor = db.query("files", projection, where, args.toArray(new String[0]), null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public synchronized String getType(Uri uri) {
        int type = mediaTypeOf(uri);
        if (!isItem(uri)) {
            return type == MEDIA_TYPE_IMAGE ? "vnd.android.cursor.dir/image" : "vnd.android.cursor.dir/video";
        }
        try (Cursor c = db.query("files", new String[]{"mime_type"}, "media_type=? AND _id=?",
                new String[]{String.valueOf(type), String.valueOf(ContentUris.parseId(uri))}, null, null, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /**
     * Adds a row. Without _data the file is placed under Pictures/ or Movies/ (or relative_path) by
     * _display_name; the file is created empty if it does not exist, as on Android 10+. A row that
     * already has the same _data is updated with the given values instead.
     */
    @Override
    public synchronized Uri insert(Uri uri, ContentValues initialValues) {
        int type = mediaTypeOf(uri);
        if (isItem(uri)) {
            throw new IllegalArgumentException("Invalid URI for insert: " + uri);
        }
        ContentValues values = initialValues != null ? new ContentValues(initialValues) : new ContentValues();
        long now = System.currentTimeMillis();
        File root = Environment.getExternalStorageDirectory();
        File file;
        if (values.getAsString("_data") != null) {
            file = new File(values.getAsString("_data"));
        } else {
            // Any relative_path is accepted here; the real provider refuses top-level folders not
            // allowed for the collection, such as Download for images, which must sit under DCIM
            // or Pictures.
            String relativePath = values.getAsString("relative_path");
            if (relativePath == null) {
                relativePath = type == MEDIA_TYPE_IMAGE ? Environment.DIRECTORY_PICTURES : Environment.DIRECTORY_MOVIES;
            }
            String displayName = values.getAsString("_display_name");
            if (displayName == null) {
                displayName = (type == MEDIA_TYPE_IMAGE ? "IMG_" : "VID_") + now + (type == MEDIA_TYPE_IMAGE ? ".jpg" : ".mp4");
            }
            file = uniqueFile(new File(new File(root, relativePath), displayName));
            values.put("_data", file.getAbsolutePath());
        }
        try {
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            file.createNewFile();
        } catch (IOException e) {
            throw new IllegalStateException("Failed to create " + file, e);
        }
        // A caller's mime_type is kept even when it does not match the collection, and width,
        // height and duration stay empty; the real provider rejects such a mismatch and fills
        // those three from the file's metadata.
        fillFileColumns(values, file, type, now);
        values.put("media_type", type);
        long id;
        try (Cursor c = db.query("files", new String[]{"_id"}, "_data=?", new String[]{file.getAbsolutePath()}, null, null, null)) {
            id = c.moveToFirst() ? c.getLong(0) : -1;
        }
        if (id >= 0) {
            db.update("files", values, "_id=?", new String[]{String.valueOf(id)});
        } else {
            // A caller's owner_package_name is stored here as given; the real provider records the
            // calling package itself.
            if (!values.containsKey("owner_package_name")) {
                values.put("owner_package_name", getContext().getPackageName());
            }
            id = db.insertOrThrow("files", null, values);
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, id);
    }

    private static File uniqueFile(File file) {
        if (!file.exists()) {
            return file;
        }
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name;
        String ext = dot > 0 ? name.substring(dot) : "";
        for (int i = 1; ; i++) {
            File candidate = new File(file.getParentFile(), base + " (" + i + ")" + ext);
            if (!candidate.exists()) {
                return candidate;
            }
        }
    }

    /** Sets the columns MediaStore derives from the file, unless the caller gave them. */
    private static void fillFileColumns(ContentValues values, File file, int type, long nowMillis) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String ext = dot > 0 ? name.substring(dot + 1).toLowerCase(Locale.ROOT) : "";
        File parent = file.getParentFile();
        putIfAbsent(values, "_display_name", name);
        putIfAbsent(values, "title", dot > 0 ? name.substring(0, dot) : name);
        putIfAbsent(values, "mime_type", MIME_TYPES.containsKey(ext) ? MIME_TYPES.get(ext)
                : (type == MEDIA_TYPE_IMAGE ? "image/*" : "video/*"));
        if (!values.containsKey("_size")) {
            values.put("_size", file.length());
        }
        if (!values.containsKey("date_added")) {
            values.put("date_added", nowMillis / 1000);
        }
        if (!values.containsKey("date_modified")) {
            values.put("date_modified", (file.exists() ? file.lastModified() : nowMillis) / 1000);
        }
        if (!values.containsKey("datetaken")) {
            values.put("datetaken", file.exists() ? file.lastModified() : nowMillis);
        }
        if (parent != null) {
            putIfAbsent(values, "bucket_display_name", parent.getName());
            if (!values.containsKey("bucket_id")) {
                values.put("bucket_id", parent.getAbsolutePath().toLowerCase(Locale.ROOT).hashCode());
            }
            String root = Environment.getExternalStorageDirectory().getAbsolutePath();
            String parentPath = parent.getAbsolutePath();
            if (parentPath.startsWith(root + "/")) {
                putIfAbsent(values, "relative_path", parentPath.substring(root.length() + 1) + "/");
            }
        }
    }

    private static void putIfAbsent(ContentValues values, String key, String value) {
        if (!values.containsKey(key)) {
            values.put(key, value);
        }
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        List<String> args = new ArrayList<>();
        String where = where(uri, selection, selectionArgs, args);
        // Rows of other packages change here without a consent request, and a new name or path
        // only edits the row; the real provider throws RecoverableSecurityException for such rows
        // and moves the file.
        int count = db.update("files", values, where, args.toArray(new String[0]));
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    /**
     * Deletes the matching rows and their files. If a matching row belongs to another package and
     * consent for it was not asked yet, nothing is deleted and a RecoverableSecurityException carrying
     * the consent request is thrown; from then on that row may be deleted.
     */
    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        List<String> args = new ArrayList<>();
        String where = where(uri, selection, selectionArgs, args);
        syncWithDisk();
        String packageName = getContext().getPackageName();
        List<Long> ids = new ArrayList<>();
        List<String> paths = new ArrayList<>();
        try (Cursor c = db.query("files", new String[]{"_id", "_data", "owner_package_name", "media_type"}, where,
                args.toArray(new String[0]), null, null, null)) {
            while (c.moveToNext()) {
                String owner = c.getString(2);
                String key = c.getInt(3) + "/" + c.getLong(0);
                if (owner != null && !owner.equals(packageName) && !consentAsked.contains(key)) {
                    // Consent counts as given as soon as it is asked, whether or not the user ever
                    // accepts through the returned action; the real provider lets the delete
                    // through only after the user allows it.
                    consentAsked.add(key);
                    throw consentRequest(ContentUris.withAppendedId(collectionOf(uri), c.getLong(0)), owner);
                }
                ids.add(c.getLong(0));
                paths.add(c.getString(1));
            }
        }
        for (int i = 0; i < ids.size(); i++) {
            db.delete("files", "_id=?", new String[]{String.valueOf(ids.get(i))});
            if (paths.get(i) != null) {
                new File(paths.get(i)).delete();
            }
        }
        if (!ids.isEmpty()) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return ids.size();
    }

    private RecoverableSecurityException consentRequest(Uri itemUri, String owner) {
        Intent intent = new Intent(Intent.ACTION_DELETE, itemUri);
        PendingIntent pendingIntent = PendingIntent.getActivity(getContext(), 0, intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        RemoteAction action = new RemoteAction(Icon.createWithResource(getContext(), android.R.drawable.ic_delete),
                "Allow", "Allow " + getContext().getPackageName() + " to delete this item", pendingIntent);
        return new RecoverableSecurityException(
                new SecurityException(getContext().getPackageName() + " has no access to " + itemUri + " (owned by " + owner + ")"),
                "Allow this app to delete this item?", action);
    }

    @Override
    public synchronized ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        List<String> args = new ArrayList<>();
        String where = where(uri, null, null, args);
        String path = null;
        // No owner check is made here; the real provider asks for consent with
        // RecoverableSecurityException before opening another package's item for writing.
        try (Cursor c = db.query("files", new String[]{"_data"}, where, args.toArray(new String[0]), null, null, null)) {
            if (isItem(uri) && c.moveToFirst()) {
                path = c.getString(0);
            }
        }
        if (path == null) {
            throw new FileNotFoundException("No item at " + uri);
        }
        return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.parseMode(mode));
    }

    /**
     * Indexes the image and video files under external storage (hidden folders, folders holding a
     * .nomedia file and Android/data, Android/obb are skipped, as the platform does), drops the
     * rows whose file no longer exists and refreshes size and date_modified of files whose size changed.
     */
    private void syncWithDisk() {
        File root = Environment.getExternalStorageDirectory();
        Map<String, File> onDisk = new HashMap<>();
        collectMedia(root, root, onDisk);
        List<Long> vanished = new ArrayList<>();
        Map<Long, File> rewritten = new HashMap<>();
        try (Cursor c = db.query("files", new String[]{"_id", "_data", "_size"}, null, null, null, null, null)) {
            while (c.moveToNext()) {
                String path = c.getString(1);
                if (path == null || !new File(path).exists()) {
                    vanished.add(c.getLong(0));
                } else {
                    onDisk.remove(path);
                    if (new File(path).length() != c.getLong(2)) {
                        rewritten.put(c.getLong(0), new File(path));
                    }
                }
            }
        }
        for (Long id : vanished) {
            db.delete("files", "_id=?", new String[]{String.valueOf(id)});
        }
        for (Map.Entry<Long, File> entry : rewritten.entrySet()) {
            ContentValues values = new ContentValues();
            values.put("_size", entry.getValue().length());
            values.put("date_modified", entry.getValue().lastModified() / 1000);
            db.update("files", values, "_id=?", new String[]{String.valueOf(entry.getKey())});
        }
        long now = System.currentTimeMillis();
        for (Map.Entry<String, File> entry : onDisk.entrySet()) {
            File file = entry.getValue();
            ContentValues values = new ContentValues();
            values.put("_data", entry.getKey());
            int type = mediaTypeOfFile(file);
            fillFileColumns(values, file, type, now);
            values.put("media_type", type);
            values.put("owner_package_name", getContext().getPackageName());
            db.insertOrThrow("files", null, values);
        }
    }

    private static void collectMedia(File root, File dir, Map<String, File> out) {
        if (new File(dir, ".nomedia").exists()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.getName().startsWith(".")) {
                continue;
            }
            if (child.isDirectory()) {
                if (dir.equals(new File(root, "Android"))
                        && (child.getName().equals("data") || child.getName().equals("obb"))) {
                    continue;
                }
                collectMedia(root, child, out);
            } else if (mediaTypeOfFile(child) != 0) {
                out.put(child.getAbsolutePath(), child);
            }
        }
    }

    /** MEDIA_TYPE_IMAGE or MEDIA_TYPE_VIDEO by the file's extension, 0 for other files. */
    private static int mediaTypeOfFile(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String mime = dot > 0 ? MIME_TYPES.get(name.substring(dot + 1).toLowerCase(Locale.ROOT)) : null;
        if (mime == null) {
            return 0;
        }
        return mime.startsWith("image/") ? MEDIA_TYPE_IMAGE : MEDIA_TYPE_VIDEO;
    }
}
