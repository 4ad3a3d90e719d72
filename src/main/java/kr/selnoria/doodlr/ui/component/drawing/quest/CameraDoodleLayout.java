/*
 * Runs a quest drawn on a single cut, cut 0, over a square photo taken with the camera. setupUI
 * creates or reloads cut 0 and, when no background image is stored yet, asks for the camera
 * permission and starts a capture into a temporary file. onActivityResult then sends the capture
 * to a square crop whose output is the background image file, and the crop result is loaded,
 * scaled to the canvas size, as the canvas background. A cancelled step or a crop error deletes
 * the temporary file and ends the screen through quitDialogListener. A seek bar sets the paint
 * alpha.
 */
package kr.selnoria.doodlr.ui.component.drawing.quest;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.widget.SeekBar;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.soundcloud.android.crop.Crop;

import java.io.File;

import kr.selnoria.doodlr.R;
import kr.selnoria.doodlr.ui.component.drawing.BaseDoodleLayout;
import kr.selnoria.doodlr.ui.component.drawing.PreviewDoodleLayout;
import kr.selnoria.doodlr.util.DialogFactory;
import kr.selnoria.doodlr.util.DisplayUtil;

public class CameraDoodleLayout extends BaseDoodleLayout {

    /**
     * Request code for the camera capture; onActivityResult tells it apart from Crop.REQUEST_CROP.
     */
    private static final int REQUEST_TAKE_PHOTO = 1;

    @Bind(R.id.seekbar)
    SeekBar seekBar;

    /**
     * Temporary file the camera writes into; it is deleted once the crop finishes, fails or is
     * cancelled.
     */
    private File captureFile;

    public CameraDoodleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void inflateView() {
        inflate(getContext(), R.layout.layout_doodle_camera, this);
    }

    @Override
    protected void setupUI() {
        initializeSeekBar();

        // No saved cut yet: a blank cut 0 is created and saved at once, so later visits take the
        // else branch and reload it.
        if (fileManager.getSize() == 0) {
            layoutCanvas.addNewCut();
            fileManager.add(0);
            saveCurrentCut();
        } else {
            // On a later visit cut 0 goes onto the canvas. Caches are skipped so Glide reads the
            // files as they are now on disk, not an earlier cached copy. The saved drawing is
            // loaded first, then the background if one is stored.
            Glide.with(getContext()).load(fileManager.get(0))
                    .asBitmap()
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                            layoutCanvas.setBitmap(resource);
                            if (fileManager.isBackgroundImageExists()) {
                                setupBackgroundImage();
                            }
                        }
                    });
        }

        // The photo step runs only while no background exists, so after a successful crop,
        // reopening the screen skips the camera.
        if (!fileManager.isBackgroundImageExists()) {
            Dexter.checkPermission(new PermissionListener() {

                @Override
                public void onPermissionGranted(PermissionGrantedResponse response) {
                    // If no temporary file can be created, the camera is not started and the
                    // screen stays open without a background.
                    captureFile = fileManager.createTemporaryImageFile();
                    if (captureFile != null) {
                        navigateToTakePicture(getContext(), REQUEST_TAKE_PHOTO, captureFile);
                    }
                }

                @Override
                public void onPermissionDenied(PermissionDeniedResponse response) {
                    // Without the camera the quest cannot get its background, so the screen is
                    // closed.
                    if (quitDialogListener != null) {
                        quitDialogListener.onFinish();
                    }
                }

                @Override
                public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                    // The request goes ahead without showing a rationale first.
                    token.continuePermissionRequest();
                }
            }, Manifest.permission.CAMERA);

        }
    }

    /**
     * Progress runs 0 to 10 and becomes alpha by multiplying by 10. Because the listener is
     * attached before setProgress, the initial value 5 is applied to the canvas as alpha 50, and
     * the maximum gives 100.
     */
    private void initializeSeekBar() {
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                layoutCanvas.setPaintAlpha(progress * 10);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        seekBar.setMax(10);
        seekBar.setProgress(5);
    }

    /**
     * The context must be an Activity, since the result comes back through startActivityForResult;
     * EXTRA_OUTPUT makes the camera write the full image into photoFile.
     */
    public void navigateToTakePicture(Context context, int requestCode, File photoFile) {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        ((Activity) context).startActivityForResult(takePictureIntent, requestCode);
    }

    @Override
    public String getType() {
        return PreviewDoodleLayout.TYPE_QUEST;
    }

    @Override
    protected void save(Bitmap scaledBitmap) {
        // Every save writes to cut 0, the only cut of this quest.
        fileManager.save(0, scaledBitmap);
    }

    /**
     * Item 0 saves cut 0 and leaves, item 1 asks for confirmation, then deletes everything and
     * leaves, and item 2 just closes the dialog.
     */
    @Override
    public void showQuitDialog() {
        new AlertDialog.Builder(getContext())
                .setItems(R.array.dialog_quit, (dialog, which) -> {
                    switch (which) {
                        case 0:
                            saveCurrentCut();
                            if (quitDialogListener != null) {
                                quitDialogListener.onFinish();
                            }
                            break;
                        case 1:
                            DialogFactory.showConfirmDialog(getContext(), R.string.doodle_deleteAll_action, R.string.doodle_quitDeleteAll_msg, (dialogInterface, i) -> {
                                delete();
                                if (quitDialogListener != null) {
                                    quitDialogListener.onFinish();
                                }
                            });
                            break;
                        case 2:
                            dialog.dismiss();
                            break;
                    }
                }).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A successful capture leads to the crop step, and a successful crop to loading the
        // background.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_TAKE_PHOTO:
                    navigateToCrop();
                    break;
                case Crop.REQUEST_CROP:
                    handleCropData();
                    break;
            }
        } else if (resultCode == Crop.RESULT_ERROR) {
            // Crop.getError reads the failure from the result intent, and its message is shown
            // before the screen closes.
            captureFile.delete();
            showToastMessage(Crop.getError(data).getMessage());
            if (quitDialogListener != null) {
                quitDialogListener.onFinish();
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            captureFile.delete();
            if (quitDialogListener != null) {
                quitDialogListener.onFinish();
            }
        }
    }

    private void navigateToCrop() {
        // asSquare keeps the crop square, matching the square canvas the background is later
        // scaled to; the cropped image is written straight to the background image file.
        Crop.of(Uri.fromFile(captureFile), Uri.fromFile(fileManager.getBackgroundImageFile())).asSquare().start((Activity) getContext());
    }

    private void handleCropData() {
        // The crop output already sits in the background file, so the capture is no longer needed.
        captureFile.delete();
        setupBackgroundImage();
    }

    /**
     * The crop rewrites the file at this path, so caches are skipped to read its current content;
     * the result is scaled to canvasSize by canvasSize before it becomes the canvas background.
     */
    private void setupBackgroundImage() {
        Glide.with(getContext()).load(fileManager.getBackgroundImageFile())
                .asBitmap()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                        int canvasSize = DisplayUtil.getCanvasSize(getContext());
                        layoutCanvas.setBackgroundBitmap(Bitmap.createScaledBitmap(resource, canvasSize, canvasSize, true));
                    }
                });
    }
}
