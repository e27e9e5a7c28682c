/*
 * Shows the gallery's photos one per page in a swipeable pager, with a caption toggle, a share
 * chooser and a set-as-wallpaper action offered in both the options menu and a context menu. The
 * photo list comes from string-array resources. PhotoPagerAdapter builds one PhotoViewerFragment
 * per file name and keeps weak references to the fragments it instantiates, so caption changes can
 * be pushed to live pages. Setting a wallpaper first checks external-storage write permission,
 * copies the asset into public Pictures, gets a MediaStore URI for it and offers an attach-data
 * chooser, with WallpaperManager as a fallback. captionsVisible survives recreation, and a
 * receiver registered in onCreate and removed in onDestroy confirms wallpapers set through
 * WallpaperManager.
 */
package com.mivorio.dev712582.app773092;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.BaseColumns;
import android.provider.MediaStore.Images;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery139777_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
    
    /**
     * Created in onCreate; its getCount bounds every position passed to refreshPhotoFragment.
     */
    PhotoPagerAdapter pagerAdapter;
        /**
         * Found in onCreate; its current item is the photo that share and wallpaper actions apply
         * to.
         */
        PhotoViewPager pager;

        int selectedIndex = -1;

    // Change the value of this flag to treat the value of the index_position
    // extra from the launch intent as the index of the photo to show.
    // 
    // Normally its set to true, allowing you to call this Activity and have the
    // photo specified by the index_position extra highlighted when it is shown.
    // If its set to false then the index_position extra is ignored and the 
    // first photo in the collection is shown.
    private boolean useIntentIndex = true;
    /**
     * Fixed at construction. When false, the wallpaper entries are dropped from both menus and
     * setAsWallpaper does nothing.
     */
    private boolean wallpaperEnabled = !IntentLauncher.isWallpaperUnsupported();
    private boolean shareEnabled = true;
    private boolean captionsByDefault = true;
    /**
     * Starts from captionsByDefault, is overwritten from the saved bundle when one exists, and is
     * flipped by the captions menu item; new fragments read it in getItem.
     */
    private boolean captionsVisible = captionsByDefault;
    
    /**
     * Static, so one checker is shared by every instance of this activity.
     */
    private static MivorioActivity.ParentChecker parentChecker = new MivorioActivity.ParentChecker();
    
    /**
     * Set to 2 by checkStoragePermission before the rationale dialog can read it, matching the
     * case onRequestPermissionsResult handles.
     */
    private int permissionRequestCode;
    /**
     * True only between a WallpaperManager.setStream call made here and the next WALLPAPER_CHANGED
     * broadcast or a failure, so the success toast appears only for wallpapers this activity set
     * directly.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
    /**
     * Null until onCreate; each fragment built by the adapter receives it.
     */
    private SettingsManager imageCache = null;

    public Gallery139777_Content() {
        super();
    }
    
    @Override
    protected int getDetailOverridesResId()
    {
        int resId = super.getDetailOverridesResId();
        // Only the two unpinned detail styles are remapped to their pinned counterparts. For
        // example, UnpinnedNoImage becomes PinnedNoImage; any other id returns unchanged.
        if (resId == R.style.DetailOverrides_UnpinnedWithBackgroundImage)
        {
            resId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        }
        else if (resId == R.style.DetailOverrides_UnpinnedNoImage)
        {
            resId = R.style.DetailOverrides_PinnedNoImage;
        }
        return resId;
    }
    
    @Override
    public final void onPageScrollStateChanged(int state) {
        
    }
    
    @Override
    public final void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
        // Refresh the current fragment and the next fragment in case its panned into view.
        refreshPhotoFragment(position, captionsVisible, false);
        // position is the page on the left during a drag, so position + 1 is the page sliding in;
        // past the last page, refreshPhotoFragment ignores it.
        refreshPhotoFragment(position + 1, captionsVisible, false);
    }
    
    @Override
    public final void onPageSelected(final int position) {
        // Clear the pager's reference for the previous page.
        pager.contextMenuTarget = null;
        
        // Called once per settled page change, unlike onPageScrolled, which fires on every drag
        // step.
        refreshPhotoFragment(position, captionsVisible, false);
    }

    // Whether the parent activity can be navigated to.
    @Override
    protected boolean isParentReachable() {
        return parentChecker.isReachable(this, "material");
    }

    // Override the default toolbar state.
    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    // Defines the parent classes for the activity.
    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    // Identifies the activity as a detail (not root level) activity.
    @Override
    protected boolean isDetailActivity() {
        return true;
    }
    
    @Override
    protected boolean getHandleCustomWindowColor() {
       return false;
    }

    
    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery139777_activity_title);
    }
    
    // Specifies a description of the activity used by the stats module.
    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    @Override
    public void onBackPressed() {
        
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(final MenuItem item) {
        int currentItem = pager.getCurrentItem();
        boolean handled;
        if (currentItem != -1) {
            // Group ids match onCreateContextMenu, where every item id is 0: 1 is wallpaper and 3
            // is share. Group 2 is consumed with no action, and other groups go to the superclass.
            switch (item.getGroupId()) {
            case 1:
                if (wallpaperEnabled) {
                    // The wallpaper goes through the permission check because the export writes to
                    // external storage.
                    checkStoragePermission();
                }
                break;
            case 2:
                break;
            case 3:
                if (shareEnabled) {
                    Intent intent = createShareIntent(currentItem);
                    // createShareIntent returns null when the photo has no asset path, so nothing
                    // is started.
                    if (intent != null) {
                        startActivity(intent);
                    }
                }
                break;
            default:
                return super.onContextItemSelected(item);
            }
            handled = true;
        } else {
            handled = super.onContextItemSelected(item);
        }
        return handled;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setToolbarTitle(R.string.Gallery139777_activity_title);
        
        if (savedInstanceState != null) {
            // The same key is written by onSaveInstanceState; true is used if the key is absent.
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        } else {
            captionsVisible = captionsByDefault;
        }
        
        imageCache = SettingsManager.getInstance(this);

        IntentFilter filter = new IntentFilter("android.intent.action.WALLPAPER_CHANGED");
        // Paired with unregisterReceiver in onDestroy; the receiver lives as long as the activity.
        registerReceiver(wallpaperReceiver, filter);
        
        // Create an adapter that will create a photo view fragment for each photo.
        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        
        
        // Initialize the pager.
        pager = (PhotoViewPager)findViewById(R.id.pager);

        // Converts 16 dp to pixels for the gap between pages; at a display density of 2.0 this is
        // 32 px.
        pager.setPageMargin((int)TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));

        // The adapter must be set before setCurrentItem below, or the pager has no pages to
        // select.
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(this);

        if (useIntentIndex)
        {
            // Look for the index position in the intent.
            int indexPosition = -1;
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // -1 is the sentinel for a missing extra, which leaves the pager on page 0.
                indexPosition = extras.getInt("index_position", -1);
            } 
            
            // If an index was specified in the intent, show the selected photo.
            if (indexPosition != -1) {
                // false jumps without animation. ViewPager clamps an index beyond the last photo
                // to the last page.
                pager.setCurrentItem(indexPosition, false);
            }
        }
        
        final LinearLayout layout = (LinearLayout)findViewById(R.id.contentAdLayout);
        AdHelper.setupAds(this, layout, ViewUtils.AdSizeMode.THIRD);
    }
    
    private void refreshPhotoFragment(final int position, boolean showCaptions, boolean onBind) {
        // Guards both negative positions and position + 1 from onPageScrolled on the last page.
        if (position < 0 || position >= pagerAdapter.getCount()) {
            return;
        }
        
        // The adapter's instantiateItem returns the live fragment for this position or creates one
        // through getItem, and records a weak reference to it in fragments.
        PhotoViewerFragment fragment = (PhotoViewerFragment)pagerAdapter.instantiateItem(pager, position);
        if (null != fragment)
        {
            fragment.setCaptionsVisible(showCaptions, onBind);
        }
    }
    
    @Override
    public void onCreateContextMenu(final ContextMenu menu, final View view, final ContextMenu.ContextMenuInfo menuInfo) {
        // Initialize the context menu.
        super.onCreateContextMenu(menu, view, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        // Each feature gets its own group id; onContextItemSelected tells the entries apart only
        // by that id.
        if (wallpaperEnabled) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }
    
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        
        if (menu != null) {
            // Hide menu items when necessary.
            if (!captionsByDefault) {
                menu.removeItem(R.id.captions);
            }
            
            if (!wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        if (shareEnabled) {
            // Added at runtime with R.id.share, so onOptionsItemSelected matches it like an
            // inflated item.
            MenuItem item = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (item != null) {
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                item.setIcon(R.drawable.ic_share_black_24dp);
            }
        }
        
        return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registerReceiver in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }
    
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean handled = true;
        
        // Handle item selection
        switch (item.getItemId()) {
        case R.id.share:
            // Uses the share intent built for the current page.
            startActivity(createShareIntent(pager.getCurrentItem()));
            break;
        case R.id.captions:
            {
                captionsVisible = !captionsVisible;
                int currentItem = pager.getCurrentItem();
                // The current page gets onBind true; the other live pages below get false.
                refreshPhotoFragment(currentItem, captionsVisible, true);
                
                // Force the other visible items to refresh.
                for (int i = 0; i < pagerAdapter.getCount(); i++)
                {
                    Fragment f = null;
                    WeakReference<Fragment> fr = pagerAdapter.fragments.get(i);
                    if (fr != null)
                    {
                        f = fr.get();
                    }
                    PhotoViewerFragment pvf = (PhotoViewerFragment)f;
                    // The current page was already refreshed above and is skipped.
                    if (i == currentItem || pvf == null) {
                        continue;
                    }
                    pvf.setCaptionsVisible(captionsVisible, false);
                }
            }
            break;

        case R.id.set_as_wallpaper:
            // Same permission-gated path as the context-menu entry.
            checkStoragePermission();
            break;
        default:
            handled = super.onOptionsItemSelected(item);
        }
        
        return handled;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Code 2 covers both request paths in checkStoragePermission. Denial or an empty
            // result array, which a cancelled request produces, does nothing.
            case 2: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission was granted; set the wallpaper.
                    setAsWallpaper(pager.getCurrentItem());
                }
                break;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }


    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Same key and default as onCreate, and it is read before the superclass restores
            // views.
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    
    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        
        if (outState != null) {
            // The single piece of activity state carried across recreation.
            outState.putBoolean("CaptionState", captionsVisible);
        }
    }
    
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    // Private Methods
    
    private Intent createShareIntent(int position) {
        Intent intent = null;
        // Returns null when sharing is off or the photo has no asset path; otherwise it wraps the
        // send intent in a chooser.
        if (shareEnabled) {
            Intent attachIntent = null;
            if (shareEnabled) {
                attachIntent = new Intent(Intent.ACTION_SEND);
                    // The MIME type is fixed as image/jpeg for every photo.
                    attachIntent.setType("image/jpeg");
                    
                    String assetUrl = getPhotoAssetPath(position);
                    if (!(assetUrl == "")) {
                        // The stream is a content URI under this app's provider authority with the
                        // asset path appended, so the receiving app reads the asset through that
                        // provider.
                        attachIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev712582.app773092.provider.FileAssetProvider/" + assetUrl));
                    } else {
                        attachIntent = null;
                    }
            }
            
            if (attachIntent != null) {
                intent = Intent.createChooser(attachIntent, getString(R.string.share_using));
            }
        }
        return intent;
    }
    
    /**
     * Maps a pager position to the photo's asset path under the gallery folder. A position outside
     * the file array, or an empty entry, yields "", which callers check. With three file names,
     * position 2 gives the prefix plus the third name, and position 3 gives "".
     */
    private String getPhotoAssetPath(int position) {
        // Read the list of photos directly from the string array resource.
        String photoPath = "";
        final String assetPrefix = "Gallery139777/gallery_773092_712582_139777/";
        String[] fileNames = getResources().getStringArray(R.array.Gallery139777_photo_files);
        if (position >= 0 && position < fileNames.length) {
            String file = fileNames[position];
            if (file != "") {
                photoPath = assetPrefix + file;
            }
        } 

        return photoPath;
    }
    
    private Uri exportPhotoToPictures(int position, boolean forWallpaper) {
        Uri uriPhotoExport = null;
        File fileExport = null;
        String assetPath = getPhotoAssetPath(position);
        if (assetPath == "") {
            return null;
        }
        Uri uriPhotoAsset = Uri.parse(assetPath);
        String exportPath = "";
        String exportName = "";
        String exportExt = ".jpg";
        String exportDir = File.separator + "Mobile Legends Wallpaper 2018";
        if (uriPhotoAsset != null) {
            final String uriPath = uriPhotoAsset.getLastPathSegment();
            
            // Takes the extension from the last dot, so a segment like "a.png" yields ".png".
            exportExt = uriPath.substring(uriPath.lastIndexOf("."));
            
            if (forWallpaper) {
                if (uriPath == null || "".equals(uriPath)) {
                    exportName = "wallpaper";
                    exportExt = ".jpg";
                } else {
                    exportExt = uriPath.substring(uriPath.lastIndexOf("."));
                    exportName = "wallpaper";
                }
            } else {
                if (uriPath == null || "".equals(uriPath)) {
                    exportName = "image";
                    exportExt = ".jpg";
                } else {
                    exportName = uriPath;
                }
            } 
            
            // From Froyo on, the platform's public Pictures directory is used; earlier versions
            // build the same folder under the storage root.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                exportPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + exportDir;
            } else {
                exportPath = Environment.getExternalStorageDirectory() + File.separator + "Pictures" + exportDir;
            }
            
            File pictures = new File(exportPath);
            
            if (!pictures.exists()) {
                // Creates the whole subfolder chain on first use.
                pictures.mkdirs();
            }
            
            String filePath = pictures.getAbsolutePath();
            if (filePath != null) {
                // Ensures an earlier export is never overwritten.
                filePath = uniqueFileUrl(filePath, exportName, exportExt);
            }
            
            if (filePath != null) {
                uriPhotoExport = Uri.parse(filePath);
                if (uriPhotoExport != null)  {
                    fileExport = new File(uriPhotoExport.getPath());
                }
            }

            if (fileExport != null) {
                try {
                    // Copy the asset to external storage.
                    AssetFileDescriptor afd;
                    // openFd throws for assets stored compressed in the package; that IOException
                    // reaches the catch below.
                    afd = getResources().getAssets().openFd(assetPath);
                    copyAssetToFile(afd, fileExport);

                    // Request media scan
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uriPhotoExport);
                    sendBroadcast(intent);
                } catch (final IOException e) {
                    e.printStackTrace();
                    // Removes the partial copy when the copy fails.
                    fileExport.delete();
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        }
        return uriPhotoExport;
    }
    
    /**
     * Streams the asset into dest in 8 KiB chunks until read returns -1. Both streams are closed
     * in finally, and any IOException is logged and rethrown to the caller.
     */
    private static void copyAssetToFile(final AssetFileDescriptor assetFd, final File dest) throws IOException {
        BufferedInputStream in = null;
        BufferedOutputStream out = null;
        try {
            // Copy originalFile to destination file.
            // Open input stream.
            final byte[] inBuf = new byte[8192];
            in = new BufferedInputStream(assetFd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(dest));
            for (;;) {
                final int len = in.read(inBuf);
                if (len == -1) {
                    break;
                }
                // Writes only len bytes, because the last read usually fills just part of the
                // buffer.
                out.write(inBuf, 0, len);
            }
        } catch (final IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                
                if (out != null) {
                    // Closing the buffered output flushes its tail; without this, the last partial
                    // buffer would never reach the file.
                    out.close();
                }
            } catch (final IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }
    
    private static String uniqueFileUrl(final String dirPath, String fileName, String ext) {
        String existingName = fileName + ext;
        File wpNum = new File(dirPath, existingName);
        int fileCount = 0;
            
        while (wpNum.exists()) {
            fileCount++;
            existingName = fileName + fileCount + ext;
            wpNum = new File(dirPath, existingName);
        }
        return "file://" + dirPath + File.separator + existingName;
    }  
    
    private void checkStoragePermission() {
        permissionRequestCode = 2;
        // With permission already granted, control goes straight to setAsWallpaper for the current
        // page. Otherwise a rationale dialog or a direct request is shown, and the answer arrives
        // in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(Gallery139777_Content.this,
            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(Gallery139777_Content.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Explain to the user why storage access is needed.
                String requestExplanation = getString(R.string.file_save_permission_request);
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            // Only OK triggers the request; Cancel shares this listener and just
                            // dismisses the dialog.
                            case DialogInterface.BUTTON_POSITIVE:
                                ActivityCompat.requestPermissions(Gallery139777_Content.this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    permissionRequestCode);
                                break;
                        }
                    }
                };
                new AlertDialog.Builder(Gallery139777_Content.this).setMessage(requestExplanation)
                    .setPositiveButton(android.R.string.ok, listener)
                    .setNegativeButton(android.R.string.cancel, listener)
                    .create().show();
            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(Gallery139777_Content.this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    2);
            }
        } else {
            setAsWallpaper(pager.getCurrentItem());
        }
    }
    
    private void setAsWallpaper(int position) {
        if (wallpaperEnabled) {
            // The chooser path runs on Gingerbread and later, or when attach-data is supported.
            // Older devices go to the else branch, which sets the wallpaper directly from the
            // asset stream.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperUtils.supportsAttachData()) {
                if (wallpaperEnabled) {
                    Intent outIntent = null;
                    String assetUrl = getPhotoAssetPath(position);
                    if (assetUrl != "") {
                        // wallpaperEnabled is true here, so the export is named as a wallpaper
                        // copy.
                        Uri uriWallpaperExport = exportPhotoToPictures(position, wallpaperEnabled);

                        File fileWallpaperExport = new File(uriWallpaperExport.getPath());
                        Uri imageUri = null;
                        String filePath = fileWallpaperExport.getAbsolutePath();
                        ContentResolver cr = getContentResolver();
                        // Looks up the exported file by absolute path in the DATA column to reuse
                        // its existing MediaStore id.
                        Cursor cursor = cr.query(Images.Media.EXTERNAL_CONTENT_URI, new String[] {BaseColumns._ID}, Images.Media.DATA + "=? ", new String[]{filePath}, null);
                        if (cursor != null && cursor.moveToFirst()) {
                            int id = cursor.getInt(cursor.getColumnIndex(BaseColumns._ID));
                            // An id of 42, for example, gives EXTERNAL_CONTENT_URI with /42
                            // appended.
                            imageUri = Uri.withAppendedPath(Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id)); 
                        } else if (fileWallpaperExport.exists()) {
                            ContentValues values = new ContentValues();
                            values.put(Images.Media.DATA, filePath);
                            // The media scan may not have indexed the file yet, so a row is
                            // inserted by path to get a content URI.
                            imageUri = cr.insert(Images.Media.EXTERNAL_CONTENT_URI, values);
                        }
                        if (cursor != null) {
                            cursor.close();
                        }

                        if (imageUri != null) {
                            Intent intent = new Intent("android.intent.action.ATTACH_DATA");
                            intent.setDataAndType(imageUri, "image/*");
                            intent.putExtra("mimeType", "image/*");
                            // Grants the chosen app access to the MediaStore URI for the photo.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            outIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                            // Adds a new-task flag to the chooser intent.
                            outIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                    }

                    if (outIntent != null) {
                        getActivityTitleForAnalytics();
                        try {
                            startActivity(outIntent);
                        } catch (ActivityNotFoundException e)
                        {
                            // Reached when no activity handles the chooser. It uses the
                            // alternative handler if one exists; otherwise it sets the wallpaper
                            // from the asset itself.
                            if (WallpaperUtils.hasAlternativeHandler()) {
                                WallpaperUtils.openAlternativeHandler(this);
                            } else {
                                try {
                                    if (assetUrl != "") {
                                        try {
                                            // Set before setStream, so the WALLPAPER_CHANGED
                                            // broadcast that follows finds it true and shows the
                                            // success toast.
                                            wallpaperPending = true;
                                            // try-with-resources closes the asset stream once
                                            // setStream returns or throws.
                                            try (InputStream wallpaperStream = getResources().getAssets().open(assetUrl)) {
                                                WallpaperManager.getInstance(this).setStream(wallpaperStream);
                                            }
                                            getActivityTitleForAnalytics();
                                        } catch (final IOException e2) {
                                            wallpaperPending = false;
                                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }
                                catch (NullPointerException e2) {

                                }
                            }
                        }
                    }
                }
            } else {
                String assetPath = getPhotoAssetPath(position);
                
                if (assetPath != "") {
                    try {
                        // Same pending-flag ordering as the fallback above, for devices without
                        // the chooser path.
                        wallpaperPending = true;
                        try (InputStream wallpaperStream = getResources().getAssets().open(assetPath)) {
                            WallpaperManager.getInstance(this).setStream(wallpaperStream);
                        }
                        getActivityTitleForAnalytics();
                    }
                    catch (final IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }        
    
    
    /**
     * Supplies one PhotoViewerFragment per photo and tracks fragments by position. The fragments
     * map holds weak references, so the activity can reach live pages without keeping destroyed
     * ones alive.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
            
        /**
         * An entry remains after its fragment is destroyed, but its reference is cleared, so get()
         * returns null, which the caption loop skips.
         */
        Map<Integer, WeakReference<Fragment>> fragments = new HashMap<>();

        public PhotoPagerAdapter(final FragmentManager fm) {
            super(fm);
        }
        
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            
            // Remove the reference.
            WeakReference<Fragment> wr = fragments.get(position);
            if (wr != null) {
                wr.clear();
            }
        }
        
        @Override
        public int getCount() {
            // Reads the resource array on every call; the count equals the number of file names.
            String[] array = getResources().getStringArray(R.array.Gallery139777_photo_files);
            return array.length;
        }


        @Override
        public Fragment getItem(final int position) {
            PhotoViewerFragment result = null;
            Resources resources = getResources();
            if (resources != null) {
                final String assetPrefix = "Gallery139777/gallery_773092_712582_139777/";

                // Three parallel arrays are indexed by the same position, so titles and captions
                // must have at least as many entries as file names.
                String[] fileNames = resources.getStringArray(R.array.Gallery139777_photo_files);
                String[] photoTitles = resources.getStringArray(R.array.Gallery139777_photo_titles);
                String[] photoDescriptions = resources.getStringArray(R.array.Gallery139777_photo_captions);
                
                if (fileNames != null && photoTitles != null && photoDescriptions != null) { 
                    // Each new fragment gets the current captionsVisible, so pages created after a
                    // toggle match it.
                    result = PhotoViewerFragment.newInstance(
                            assetPrefix + fileNames[position], 
                            photoTitles[position], 
                            photoDescriptions[position], 
                            captionsVisible, imageCache);
                }
            }
            
            return result;
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            // Obtain the view fragment.
            Object obj = super.instantiateItem(container, position);
            PhotoViewerFragment fragment = null;
            if (obj != null) {
                fragment = (PhotoViewerFragment)obj;
                
                // Clear the previous reference.
                WeakReference<Fragment> wr = fragments.get(position);
                if (wr != null)
                {
                    wr.clear();
                }
                
                // Add the new reference.
                fragments.put(position, new WeakReference<Fragment>(fragment));
            }
            
            return obj;
        }
    }
    
    /**
     * Receives WALLPAPER_CHANGED from any source but reacts only while wallpaperPending is set,
     * then clears it so one change produces one toast.
     */
    private final class WallpaperSetReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // Trap callback from platform when wallpaper is set.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }   

    @Override
    protected void setContentView() {
        // This layout provides the pager and ad container views that onCreate looks up by id.
        setContentView(R.layout.photo_main);
    }
}
