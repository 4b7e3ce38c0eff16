package com.zalveren.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.exifinterface.media.ExifInterface;

import com.zalveren.R;
import com.zalveren.custom_view.CustomView;
import com.zalveren.fragment.AddNewIssueFragment;
import com.zalveren.fragment.EditIssue;
import com.zalveren.ui.BaseActivity;
import com.zalveren.util.ImageUtil;
import com.zalveren.util.LogUtil;
import com.zalveren.util.Util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Photo annotation screen for one image slot of AddNewIssueFragment or EditIssue. It shows the
 * photo, the user draws marks on it, and Save hands the marked photo back through the caller's
 * static fields for that slot (bitmap, new file name, image view); the caller writes the file
 * when the issue is saved. Back leaves the slot unchanged.
 *
 * Extras: "from" ("AddNewissueFragment" | "EditIssueDetail"); "image_path" (uri of a picked or
 * captured photo, or "no_image_path"); "edit" ("yes" when a photo already in the slot is edited,
 * then "image" = "image1".."image5", "name" = stored file name, "filePath" = its folder). For a
 * new photo the slot is the one named by the caller's capture type
 * ("CaptureIssue&lt;One..Five&gt;By&lt;Camera|Gallery&gt;").
 */
public class IssueImageEdit extends BaseActivity {

    private static final String TAG = IssueImageEdit.class.getSimpleName();
    /**
     * Photos are decoded at most this many pixels on their longer side.
     */
    private static final int MAX_IMAGE_SIZE = 2048;

    private CustomView customView;
    private String mFrom;
    private int mSlot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_issue_image_edit);
        customView = findViewById(R.id.customView_IssueImageEdit);

        mFrom = getIntent().getStringExtra("from");
        String edit = getIntent().getStringExtra("edit");
        mSlot = getSlot(getIntent().getStringExtra("image"));

        Bitmap bitmap;
        if ("yes".equalsIgnoreCase(edit)) {
            bitmap = getSlotBitmap(getIntent().getStringExtra("filePath"), getIntent().getStringExtra("name"));
        } else {
            bitmap = decodeUri(getIntent().getStringExtra("image_path"));
        }
        if (bitmap == null || mSlot == 0) {
            Toast.makeText(this, "No Image Available", Toast.LENGTH_SHORT).show();
            closeScreen();
            return;
        }
        customView.setBitmap(bitmap);

        findViewById(R.id.ll_BackIssueImageEdit).setOnClickListener(v -> closeScreen());
        findViewById(R.id.ll_SaveIssueImageEdit).setOnClickListener(v -> saveImage());
    }

    @Override
    public void onBackPressed() {
        closeScreen();
    }

    private void closeScreen() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    private boolean isFromEditIssue() {
        return "EditIssueDetail".equals(mFrom);
    }

    /**
     * Slot 1 to 5 from the "image" extra ("image1".."image5"), else from the caller's capture
     * type; 0 when neither names a slot.
     */
    private int getSlot(String image) {
        if (image != null && image.matches("image[1-5]")) {
            return Integer.parseInt(image.substring(5));
        }
        String captureType = isFromEditIssue() ? EditIssue.captureType : AddNewIssueFragment.sCaptureType;
        if (captureType == null) {
            return 0;
        }
        if (captureType.startsWith("CaptureIssueOne")) {
            return 1;
        } else if (captureType.startsWith("CaptureIssueTwo")) {
            return 2;
        } else if (captureType.startsWith("CaptureIssueThree")) {
            return 3;
        } else if (captureType.startsWith("CaptureIssueFour")) {
            return 4;
        } else if (captureType.startsWith("CaptureIssueFive")) {
            return 5;
        }
        return 0;
    }

    /**
     * The photo now in the EditIssue slot: a new one picked in this edit and not yet saved, else the
     * stored file, else (a server photo that has no local file) what the slot's image view shows.
     */
    private Bitmap getSlotBitmap(String filePath, String name) {
        Bitmap pending = getEditIssueBitmap(mSlot);
        String pendingName = getEditIssueName(mSlot);
        if (pending != null && !Util.isEmptyString(pendingName) && !pendingName.equals(getPlaceholderName(mSlot))) {
            return pending;
        }
        if (!Util.isEmptyString(filePath) && !Util.isEmptyString(name)) {
            File file = new File(filePath, name);
            if (file.exists()) {
                Bitmap bitmap = decodeUri(Uri.fromFile(file).toString());
                if (bitmap != null) {
                    return bitmap;
                }
            }
        }
        ImageView imageView = getEditIssueImageView(mSlot);
        return imageView != null ? ImageUtil.imageViewToBitmap(imageView) : null;
    }

    /**
     * Decodes the photo behind the uri (content:// or file://), subsampled so its longer side is
     * at most MAX_IMAGE_SIZE, and turned upright by its EXIF orientation.
     */
    private Bitmap decodeUri(String imagePath) {
        if (Util.isEmptyString(imagePath) || imagePath.equals("no_image_path")) {
            return null;
        }
        Uri uri = Uri.parse(imagePath);
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream inputStream = getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(inputStream, null, bounds);
            }
            int sampleSize = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / sampleSize > MAX_IMAGE_SIZE) {
                sampleSize *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            Bitmap bitmap;
            try (InputStream inputStream = getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(inputStream, null, options);
            }
            if (bitmap == null) {
                return null;
            }
            int degrees;
            try (InputStream inputStream = getContentResolver().openInputStream(uri)) {
                degrees = new ExifInterface(inputStream).getRotationDegrees();
            }
            if (degrees != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degrees);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
            return bitmap;
        } catch (IOException | SecurityException e) {
            LogUtil.printLog(TAG, "decodeUri " + imagePath, e);
            return null;
        }
    }

    /**
     * Hands the marked photo to the caller's slot under a new file name. A new name is needed in
     * EditIssue, which deletes the slot's old file after writing the new one.
     */
    private void saveImage() {
        Bitmap editedBitmap = customView.getEditedBitmap();
        String imageName = Util.getImageName();
        if (isFromEditIssue()) {
            setEditIssueSlot(mSlot, editedBitmap, imageName);
        } else {
            setAddNewIssueSlot(mSlot, editedBitmap, imageName);
        }
        setResult(RESULT_OK);
        closeScreen();
    }

    private void setAddNewIssueSlot(int slot, Bitmap bitmap, String imageName) {
        ImageView imageView = null;
        switch (slot) {
            case 1:
                AddNewIssueFragment.sBitmapOne = bitmap;
                AddNewIssueFragment.sIssueImageOneName = imageName;
                imageView = AddNewIssueFragment.imageViewIssueImageOne;
                break;
            case 2:
                AddNewIssueFragment.sBitmapTwo = bitmap;
                AddNewIssueFragment.sIssueImageTwoName = imageName;
                imageView = AddNewIssueFragment.imageViewIssueImageTwo;
                break;
            case 3:
                AddNewIssueFragment.sBitmapThree = bitmap;
                AddNewIssueFragment.sIssueImageThreeName = imageName;
                imageView = AddNewIssueFragment.imageViewIssueImageThree;
                break;
            case 4:
                AddNewIssueFragment.sBitmapFour = bitmap;
                AddNewIssueFragment.sIssueImageFourName = imageName;
                imageView = AddNewIssueFragment.imageViewIssueImageFour;
                break;
            case 5:
                AddNewIssueFragment.sBitmapFive = bitmap;
                AddNewIssueFragment.sIssueImageFiveName = imageName;
                imageView = AddNewIssueFragment.imageViewIssueImageFive;
                break;
        }
        if (imageView != null) {
            imageView.setImageBitmap(bitmap);
        }
    }

    private void setEditIssueSlot(int slot, Bitmap bitmap, String imageName) {
        switch (slot) {
            case 1:
                EditIssue.bitmapOne = bitmap;
                EditIssue.issueImageOneName = imageName;
                break;
            case 2:
                EditIssue.bitmapTwo = bitmap;
                EditIssue.issueImageTwoName = imageName;
                break;
            case 3:
                EditIssue.bitmapThree = bitmap;
                EditIssue.issueImageThreeName = imageName;
                break;
            case 4:
                EditIssue.bitmapFour = bitmap;
                EditIssue.issueImageFourName = imageName;
                break;
            case 5:
                EditIssue.bitmapFive = bitmap;
                EditIssue.issueImageFiveName = imageName;
                break;
        }
        ImageView imageView = getEditIssueImageView(slot);
        if (imageView != null) {
            imageView.setImageBitmap(bitmap);
        }
    }

    private static Bitmap getEditIssueBitmap(int slot) {
        switch (slot) {
            case 1:
                return EditIssue.bitmapOne;
            case 2:
                return EditIssue.bitmapTwo;
            case 3:
                return EditIssue.bitmapThree;
            case 4:
                return EditIssue.bitmapFour;
            case 5:
                return EditIssue.bitmapFive;
        }
        return null;
    }

    private static String getEditIssueName(int slot) {
        switch (slot) {
            case 1:
                return EditIssue.issueImageOneName;
            case 2:
                return EditIssue.issueImageTwoName;
            case 3:
                return EditIssue.issueImageThreeName;
            case 4:
                return EditIssue.issueImageFourName;
            case 5:
                return EditIssue.issueImageFiveName;
        }
        return null;
    }

    private static ImageView getEditIssueImageView(int slot) {
        switch (slot) {
            case 1:
                return EditIssue.imageViewIssueImageOneEdit;
            case 2:
                return EditIssue.imageViewIssueImageTwoEdit;
            case 3:
                return EditIssue.imageViewIssueImageThreeEdit;
            case 4:
                return EditIssue.imageViewIssueImageFourEdit;
            case 5:
                return EditIssue.imageViewIssueImageFiveEdit;
        }
        return null;
    }

    /**
     * The name that marks an empty slot in both callers ("issueImageOne".."issueImageFive").
     */
    private static String getPlaceholderName(int slot) {
        switch (slot) {
            case 1:
                return "issueImageOne";
            case 2:
                return "issueImageTwo";
            case 3:
                return "issueImageThree";
            case 4:
                return "issueImageFour";
            case 5:
                return "issueImageFive";
        }
        return "";
    }
}
