/*
 * Shows the app's bundled asset photos as a grid of square thumbnails; tapping one opens a detail
 * activity, and a long press offers set-as-wallpaper and share. onCreate sizes the cells from the
 * display, then builds the layout manager and the PhotoGridAdapter, whose view holders read that
 * size. A wallpaper request goes from onContextItemSelected through a storage permission check, or
 * from onRequestPermissionsResult once permission is granted, into setAsWallpaper. setAsWallpaper
 * either exports the asset to the public Pictures folder and offers a "set as" chooser, or writes
 * the asset stream to WallpaperManager directly. The pendingItemId, permissionRequestCode and
 * wallpaperPending fields carry state between these steps and the wallpaper-changed receiver.
 */
package com.mivorio.dev712582.app773092;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Gallery139777 extends MivorioActivity {
    private static MivorioActivity.ParentChecker parentChecker = new MivorioActivity.ParentChecker();
    int themeId = -1;

    private int unusedId = -1;
    /**
     * Fixed when the activity is constructed; false hides the wallpaper menu entry and makes
     * setAsWallpaper do nothing.
     */
    private boolean wallpaperEnabled = !IntentLauncher.isWallpaperUnsupported();
    private boolean shareEnabled = true;
    PhotoGridAdapter adapter;
    /**
     * Set just before a direct WallpaperManager write and cleared by the receiver or on an
     * IOException, so the success toast appears only for a change this activity started.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperChangedReceiver = new WallpaperChangedReceiver();
    /**
     * Stays 0 until onCreate computes it, and view holders copy it into their layout params, so
     * the adapter has to be attached only after that computation, as onCreate does.
     */
    private int thumbSize = 0;
    private  int columnCount = 0;
    private int layoutType = 1;
    /**
     * Request code used when the permission dialog's OK button asks for storage access; it is set
     * to 2, the same value onRequestPermissionsResult switches on.
     */
    int permissionRequestCode;
    /**
     * Adapter position of the photo chosen for wallpaper, kept so it survives the asynchronous
     * permission request.
     */
    private int pendingItemId;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;

    public Gallery139777() {
    }

    /**
     * Binds one grid cell per entry of the index file array, with each cell's position also
     * serving as the photo index used by the export and share code.
     */
    public final class PhotoGridAdapter extends RecyclerView.Adapter {
        String[] photoNames;
        private Context context;
        private final LayoutInflater inflater;
        int photoArrayId = -1;
        Resources resources;
        private SettingsManager imageCache = null;

        /**
         * Reads the file-name array once at construction, so getItemCount and every bind use the
         * same snapshot of the resource.
         */
        public PhotoGridAdapter(Context context) {
            this.photoArrayId = R.array.Gallery139777_photo_index_files;
            this.resources = Gallery139777.this.getResources();
            this.photoNames = this.resources.getStringArray(this.photoArrayId);
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            this.imageCache = SettingsManager.getInstance(context);
        }

        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoViewHolder(itemView);
        }

        /**
         * The view's tag is set to the asset path before the cache lookup. When loadDrawable
         * returns a drawable, it is shown at once and the tag is cleared. When it returns null,
         * the tag keeps the path, and the ImageLoadTask built for this view has already been
         * passed to loadDrawable.
         */
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PhotoViewHolder photoHolder = (PhotoViewHolder)holder;
            if (photoHolder != null && photoHolder.thumbnail != null) {
                String fileName = "Gallery139777/gallery_773092_712582_139777/" + this.photoNames[position];
                ImageLoadTask imageTaskItem = new ImageLoadTask(photoHolder.thumbnail, fileName);
                photoHolder.thumbnail.setTag(fileName);
                BitmapDrawable cachedImage = this.imageCache.loadDrawable(fileName, imageTaskItem);
                if (cachedImage != null) {
                    photoHolder.thumbnail.setImageDrawable(cachedImage);
                    photoHolder.thumbnail.setTag(null);
                }

            }
        }

        public final int getItemCount() {
            return this.photoNames.length;
        }

        /**
         * Each holder listens for taps and, only when wallpaper or share is enabled, for
         * context-menu creation. Its thumbnail gets a thumbSize-by-thumbSize square.
         */
        public final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;

            public PhotoViewHolder(View itemView) {
                super(itemView);
                itemView.setOnClickListener(this);
                if (wallpaperEnabled || shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }

                this.thumbnail = (ImageView)itemView.findViewById(R.id.thumbnail);
                if (this.thumbnail != null) {
                    this.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbSize, thumbSize));
                }

            }

            /**
             * The detail activity is looked up by class name at run time; if the class cannot be
             * loaded, the tap is silently ignored. The position is passed as the "index_position"
             * extra.
             */
            public final void onClick(View v) {
                int position = this.getAdapterPosition();
                String contentActivity = "com.mivorio.dev712582.app773092.Gallery139777_Content";

                try {
                    Class<?> cls = Class.forName(contentActivity);
                    Intent intent = new Intent(Gallery139777.this, cls);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("index_position", position);
                    ActivityLauncher.launch(Gallery139777.this, intent);
                } catch (ClassNotFoundException notFound) {
                }

            }

            /**
             * The item id of each entry is the adapter position, and the group id (1 wallpaper, 3
             * share) is what onContextItemSelected switches on to pick the action.
             */
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                int index = this.getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    menu.add(1, index, 0, R.string.photo_context_menu_wallpaper);
                }

                if (shareEnabled) {
                    menu.add(3, index, 0, R.string.photo_context_menu_share);
                }

            }
        }
    }

    private Uri exportAssetUri(int index, boolean asWallpaper) {
        Uri result = null;
        String assetPath = this.getAssetPath(index);
        if(assetPath != "") {
            Uri uri = Uri.parse(assetPath);
            if(uri != null) {
                String lastSegment = uri.getLastPathSegment();
                File target = null;
                // For a wallpaper export the name becomes "wallpaper" with the asset's own
                // extension, so "photo_03.jpg" is saved as wallpaper.jpg, or wallpaper1.jpg if
                // that name is taken.
                String extension = lastSegment.substring(lastSegment.lastIndexOf("."));
                String baseName = lastSegment;
                if(asWallpaper) {
                    if(lastSegment == null || "".equals(lastSegment)) {
                        lastSegment = "wallpaper";
                        extension = ".jpg";
                        baseName = "wallpaper";
                    } else {
                        extension = lastSegment.substring(lastSegment.lastIndexOf("."));
                        baseName = "wallpaper";
                    }
                } else if(lastSegment == null || "".equals(lastSegment)) {
                    lastSegment = "image";
                    extension = ".jpg";
                    baseName = "image";
                }

                File folder;
                // From Froyo on, the platform's public Pictures directory is used; on older
                // releases the same location is built by hand from the external storage root.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Mobile Legends Wallpaper 2018");
                } else {
                    folder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Mobile Legends Wallpaper 2018");
                }

                // mkdirs creates any missing parent directories as well; its result is not
                // checked, and a failure would show up later as an IOException during the copy.
                if(!folder.exists()) {
                    folder.mkdirs();
                }

                String targetPath = folder.getAbsolutePath();
                if(targetPath != null) {
                    targetPath = uniqueFileUri(targetPath, baseName, extension);
                } else {
                    targetPath = null;
                }

                if(targetPath != null) {
                    uri = Uri.parse(targetPath);
                    if(uri != null) {
                        target = new File(uri.getPath());
                    }
                } else {
                    uri = null;
                }

                // The scan broadcast is sent only after a complete copy, so the media store learns
                // of the new file. On a copy error the URI is still returned, but the partial file
                // is removed and a failure toast shown.
                if(target != null) {
                    try {
                        copyStream(getResources().getAssets().openFd(assetPath), target);
                        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                        this.sendBroadcast(scanIntent);
                        result = uri;
                    } catch (IOException copyError) {
                        copyError.printStackTrace();
                        target.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        result = uri;
                    }
                } else {
                    result = uri;
                }
            }
        }

        return result;
    }

    /**
     * Builds the asset path from the full-size file array at the same position the grid uses for
     * its index array, so the two arrays must list photos in the same order.
     */
    private String getAssetPath(int index) {
        String[] photoFiles = this.getResources().getStringArray(R.array.Gallery139777_photo_files);
        String path;
        if(photoFiles[index] != "") {
            path = "Gallery139777/gallery_773092_712582_139777/" + photoFiles[index];
        } else {
            path = "";
        }

        return path;
    }

    private static String uniqueFileUri(String folderPath, String baseName, String extension) {
        String fileName = baseName + extension;
        File file = new File(folderPath, fileName);

        for(int counter = 0; file.exists(); file = new File(folderPath, fileName)) {
            ++counter;
            fileName = baseName + counter + extension;
        }

        return "file://" + folderPath + File.separator + fileName;
    }

    /**
     * Streams the asset into the target file through an 8192-byte buffer until read returns -1.
     * For example, a 20000-byte asset might arrive as 8192, 8192 and 3616 bytes. The finished flag
     * decides which block closes the streams: the finally block on an error, the trailing block on
     * success.
     */
    private static void copyStream(AssetFileDescriptor descriptor, File target) throws IOException {
        BufferedInputStream input = null;
        BufferedOutputStream output = null;
        boolean finished = false;

        try {
            byte[] buffer = new byte[8192];
            input = new BufferedInputStream(descriptor.createInputStream());
            output = new BufferedOutputStream(new FileOutputStream(target));

            while(true) {
                int read = input.read(buffer);
                if(read == -1) {
                    finished = true;
                    break;
                }

                output.write(buffer, 0, read);
            }
        } catch (IOException copyError) {
            copyError.printStackTrace();
            // The exception is rethrown so exportAssetUri can delete the partial file and show the
            // failure toast.
            throw copyError;
        } finally {
            // on failure, close whatever was opened
            if(!finished) {
                try {
                    if(input != null) {
                        input.close();
                    }

                    if(output != null) {
                        output.close();
                    }
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                    throw closeError;
                }
            }
        }

        // Reached only after a complete copy. Closing the output here flushes the last buffered
        // bytes to disk, so an IOException at this point still means the copy failed.
        try {
            input.close();
            output.close();
        } catch (IOException closeError) {
            closeError.printStackTrace();
            throw closeError;
        }
    }

    /**
     * Does nothing unless wallpaper support is enabled, and is reached either straight from the
     * context menu or after the storage permission is granted.
     */
    private void setAsWallpaper(int index) {
        if(this.wallpaperEnabled) {
            Uri contentUri = null;
            // On SDK 9 and above, or when supportsAttachData is true, the image is exported and
            // handed to a chooser. Otherwise the wallpaper is set straight from the asset stream
            // and no file is exported.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperUtils.supportsAttachData()) {
                if(this.wallpaperEnabled) {
                    String assetPath = this.getAssetPath(index);
                    if(assetPath != "") {
                        Uri fileUri = this.exportAssetUri(index, this.wallpaperEnabled);
                        File file = new File(fileUri.getPath());
                        String absolutePath = file.getAbsolutePath();
                        Cursor cursor = this.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{BaseColumns._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{absolutePath}, null);
                        if(cursor != null && cursor.moveToFirst()) {
                            int id = cursor.getInt(cursor.getColumnIndex(BaseColumns._ID));
                            contentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                        } else if(file.exists()) {
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.DATA, absolutePath);
                            contentUri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        }
                        if(cursor != null) {
                            cursor.close();
                        }

                        if(contentUri != null) {
                            Intent attachIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                            attachIntent.setDataAndType(contentUri, "image/*");
                            attachIntent.putExtra("mimeType", "image/*");
                            // Read and write grants let the receiving app open the content URI.
                            // NEW_TASK on the chooser starts it in its own task.
                            attachIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            Intent chooser = Intent.createChooser(attachIntent, this.getString(R.string.set_as_chooser_title));
                            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            this.getActivityTitleForAnalytics();

                            try {
                                this.startActivity(chooser);
                                return;
                            } catch (ActivityNotFoundException notFound) {
                                // Reached only when no activity handles the chooser: an
                                // alternative handler is preferred, and otherwise the asset stream
                                // is written to the wallpaper directly.
                                if(WallpaperUtils.hasAlternativeHandler()) {
                                    WallpaperUtils.openAlternativeHandler(this);
                                } else {
                                    // no "set as" handler: set the wallpaper directly
                                    try {
                                        if(assetPath != "") {
                                            try {
                                                // The flag is raised before setStream so the
                                                // wallpaper-changed broadcast that follows finds it
                                                // set and shows the success toast.
                                                this.wallpaperPending = true;
                                                try (InputStream stream = this.getResources().getAssets().open(assetPath)) {
                                                    WallpaperManager.getInstance(this).setStream(stream);
                                                }
                                                this.getActivityTitleForAnalytics();
                                            } catch (IOException ioError) {
                                                this.wallpaperPending = false;
                                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    } catch (NullPointerException ignored) {
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                String assetPath = this.getAssetPath(index);
                if(assetPath != "") {
                    try {
                        this.wallpaperPending = true;
                        try (InputStream stream = this.getResources().getAssets().open(assetPath)) {
                            WallpaperManager.getInstance(this).setStream(stream);
                        }
                        this.getActivityTitleForAnalytics();
                        return;
                    } catch (IOException ioError) {
                        this.wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        return;
                    }
                }
            }
        }

    }

    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery139777_activity_title);
    }

    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    protected boolean isDetailActivity() {
        return false;
    }

    protected boolean isParentReachable() {
        return parentChecker.isReachable(this, "material");
    }

    protected boolean isToolbarEnabled() {
        return true;
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The item id is the adapter position set in onCreateContextMenu, and -1 is passed to the
     * superclass. When wallpaper support is disabled, group 1 falls through to group 2 and simply
     * returns true.
     */
    public boolean onContextItemSelected(MenuItem item) {
        int index = item.getItemId();
        boolean result = true;
        if(index != -1) {
            switch (item.getGroupId()) {
                case 1:
                    if (this.wallpaperEnabled) {
                        this.permissionRequestCode = 2;
                        this.pendingItemId = index;
                        // Without the storage permission, the position is kept in pendingItemId
                        // and the work resumes in onRequestPermissionsResult. When a rationale is
                        // due, a dialog asks first, and only its OK button sends the request.
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                String explain = getString(R.string.file_save_permission_request);
                                DialogInterface.OnClickListener permissionListener = new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                ActivityCompat.requestPermissions(Gallery139777.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                                            default:
                                        }
                                    }
                                };
                                AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(this);
                                dlgBuilder.setMessage(explain).setPositiveButton(android.R.string.ok, permissionListener).setNegativeButton(android.R.string.cancel, permissionListener);
                                AlertDialog dlg = dlgBuilder.create();
                                dlg.show();
                            } else {
                                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                            }
                            return result;
                        } else {
                            // With permission already granted, the wallpaper is set at once from
                            // the position just stored.
                            this.setAsWallpaper(this.pendingItemId);
                        }
                        return result;
                    }
                case 2:
                    return result;
                case 3:
                    if (this.shareEnabled) {
                        Intent chooser = null;
                        Intent sendIntent;
                        if (this.shareEnabled) {
                            // The share intent points to the app's content provider with the asset
                            // path appended, so no file is exported to share. The MIME type is
                            // fixed to image/jpeg whatever the file's extension.
                            sendIntent = new Intent(Intent.ACTION_SEND);
                            sendIntent.setType("image/jpeg");
                            String assetPath = this.getAssetPath(index);
                            if (assetPath != "") {
                                sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev712582.app773092.provider.FileAssetProvider/" + assetPath));
                                chooser = Intent.createChooser(sendIntent, this.getString(R.string.share_using));
                            }
                        }

                        if (chooser != null) {
                            this.startActivity(chooser);
                        }
                    }
                    return result;
                default:
                    result = super.onContextItemSelected(item);
            }
        } else {
            result = super.onContextItemSelected(item);
        }
        return result;
    }

    /**
     * Registers the wallpaper-changed receiver that onDestroy unregisters; the two calls must stay
     * paired, or the receiver leaks or unregistering throws.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        this.registerReceiver(this.wallpaperChangedReceiver, wallpaperFilter);
        // -1 marks the theme id as unset, so it is looked up only then.
        if(this.themeId == -1) {
            this.themeId = ThemeHelper.getThemeId(this);
        }

        this.setToolbarTitle(R.string.Gallery139777_activity_title);
        this.recyclerView = (RecyclerView)this.findViewById(R.id.recycler);
        if(this.recyclerView != null) {
            // Cells aim for a third of the shorter screen side, and the column count is rounded up
            // so the cells fill the width exactly. For example, on a 1920x1080 display min(640,
            // 360) is 360, 1920/360 gives 5 columns with 5.33 real, so 6 columns, and thumbSize
            // becomes 1920/6 = 320.
            Display display = ((WindowManager) this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            this.thumbSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            this.columnCount = display.getWidth() / this.thumbSize;
            double actualCount = (double) display.getWidth() / this.thumbSize;
            if (this.columnCount < actualCount)
            {
                this.columnCount = this.columnCount + 1;
            }
            this.thumbSize = display.getWidth() / this.columnCount;
            this.recyclerView.setHasFixedSize(true);
            // layoutType is 1 here, so a grid with columnCount columns is used; any other value
            // gives a vertical list.
            switch (layoutType) {
                case 0: this.layoutManager = new LinearLayoutManager(this); break;
                case 1: this.layoutManager = new GridLayoutManager(this, this.columnCount); break;
                default: this.layoutManager = new LinearLayoutManager(this); break;
            }
            this.recyclerView.setLayoutManager(this.layoutManager);
            this.adapter = new PhotoGridAdapter(this);
            // Spacing decoration is added only for the grid, whose cells are sized to the screen
            // width.
            if(this.layoutType == 1) { // grid view
                this.recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
            }
            this.recyclerView.setAdapter(this.adapter);
        }

        LinearLayout adLayout = (LinearLayout)this.findViewById(R.id.contentAdLayout);
        AdHelper.setupAds(this, adLayout, ViewUtils.AdSizeMode.FIRST);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Unregisters the receiver that onCreate registered.
     */
    public void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(this.wallpaperChangedReceiver);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    protected void onPause() {
        super.onPause();
    }

    /**
     * Request code 2 matches both the direct request and the dialog's permissionRequestCode. An
     * empty grant array, as when the request is cancelled, leaves the wallpaper unset.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch(requestCode) {
            case 2:
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    this.setAsWallpaper(this.pendingItemId);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    protected void onResume() {
        super.onResume();
    }

    protected void onStart() {
        super.onStart();
    }

    protected void onStop() {
        super.onStop();
    }

    /**
     * Supplies the layout whose recycler and ad container onCreate looks up by id.
     */
    protected void setContentView() {
        this.setContentView(R.layout.photo_index_main);
    }

    private final class WallpaperChangedReceiver extends BroadcastReceiver {
        private WallpaperChangedReceiver() {
        }

        /**
         * Shows the success toast only when this activity set the wallpaper directly, then clears
         * the flag so later wallpaper changes made elsewhere raise no toast.
         */
        public final void onReceive(Context context, Intent intent) {
            if(Gallery139777.this.wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Gallery139777.this.wallpaperPending = false;
            }

        }
    }
}
