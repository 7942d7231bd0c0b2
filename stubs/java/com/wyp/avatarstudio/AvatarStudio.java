// Small stand-in replacement for the AvatarStudio library in this project.
package com.wyp.avatarstudio;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Lets the user take a picture or pick one from the gallery (through the system's apps), then
 * crops and scales it and hands back the path of the saved PNG file.
 */
public class AvatarStudio {

    public interface CallBack {
        void callback(String uri);
    }

    public static class Builder {
        private final Activity activity;
        private boolean needCrop;
        private int textColor = 0xFF333333;
        private boolean dimEnabled = true;
        private int aspectX = 1;
        private int aspectY = 1;
        private int outputX;
        private int outputY;
        private String[] texts = {"Camera", "Gallery", "Cancel"};

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder needCrop(boolean needCrop) {
            this.needCrop = needCrop;
            return this;
        }

        public Builder setTextColor(int color) {
            this.textColor = color;
            return this;
        }

        public Builder dimEnabled(boolean dimEnabled) {
            this.dimEnabled = dimEnabled;
            return this;
        }

        public Builder setAspect(int x, int y) {
            this.aspectX = x;
            this.aspectY = y;
            return this;
        }

        public Builder setOutput(int width, int height) {
            this.outputX = width;
            this.outputY = height;
            return this;
        }

        public Builder setText(String camera, String gallery, String cancel) {
            this.texts = new String[] {camera, gallery, cancel};
            return this;
        }

        /** Shows the camera / gallery / cancel list; the callback gets the saved file's path. */
        public void show(CallBack callBack) {
            CharSequence[] items = new CharSequence[texts.length];
            for (int i = 0; i < texts.length; i++) {
                SpannableString item = new SpannableString(texts[i]);
                item.setSpan(new ForegroundColorSpan(textColor), 0, item.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                items[i] = item;
            }
            AlertDialog dialog = new AlertDialog.Builder(activity)
                    .setItems(items, (d, which) -> {
                        if (which == 0) {
                            start(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), callBack);
                        } else if (which == 1) {
                            Intent pick = new Intent(Intent.ACTION_PICK);
                            pick.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                    "image/*");
                            start(pick, callBack);
                        }
                    })
                    .create();
            dialog.show();
            if (!dimEnabled) {
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        }

        /** Adds a headless fragment that starts the intent and receives its result. */
        private void start(Intent intent, CallBack callBack) {
            ResultFragment fragment = new ResultFragment();
            fragment.builder = this;
            fragment.callBack = callBack;
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                    .add(fragment, ResultFragment.TAG)
                    .commitNow();
            try {
                fragment.startActivityForResult(intent, ResultFragment.REQUEST_CODE);
            } catch (ActivityNotFoundException e) {
                fragment.remove();
            }
        }
    }

    /** Headless fragment: turns the camera or gallery result into a saved PNG, then leaves. */
    public static class ResultFragment extends Fragment {
        static final String TAG = "AvatarStudio";
        static final int REQUEST_CODE = 90;
        Builder builder;
        CallBack callBack;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK
                    && data != null && builder != null) {
                try {
                    Bitmap picture = read(data);
                    if (picture != null && callBack != null) {
                        callBack.callback(save(picture));
                    }
                } catch (Exception e) {
                    // An unreadable picture or a failed save gives no callback.
                }
            }
            remove();
        }

        /** Gallery: the picked content uri; camera: the "data" thumbnail bitmap. */
        private Bitmap read(Intent data) throws Exception {
            if (data.getData() == null) {
                return data.getParcelableExtra("data");
            }
            try (InputStream in = requireContext().getContentResolver()
                    .openInputStream(data.getData())) {
                return BitmapFactory.decodeStream(in);
            }
        }

        /** Centre-cuts to the aspect (if needCrop), scales to the output size, saves a PNG. */
        private String save(Bitmap picture) throws Exception {
            if (builder.needCrop && builder.aspectX > 0 && builder.aspectY > 0) {
                int w = picture.getWidth();
                int h = picture.getHeight();
                int cropW = w;
                int cropH = Math.max(1, w * builder.aspectY / builder.aspectX);
                if (cropH > h) {
                    cropH = h;
                    cropW = Math.max(1, h * builder.aspectX / builder.aspectY);
                }
                picture = Bitmap.createBitmap(picture, (w - cropW) / 2, (h - cropH) / 2,
                        cropW, cropH);
            }
            if (builder.outputX > 0 && builder.outputY > 0) {
                picture = Bitmap.createScaledBitmap(picture, builder.outputX, builder.outputY,
                        true);
            }
            File file = new File(requireContext().getFilesDir(),
                    "avatar_" + System.currentTimeMillis() + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            return file.getAbsolutePath();
        }

        void remove() {
            if (isAdded()) {
                getParentFragmentManager().beginTransaction().remove(this)
                        .commitAllowingStateLoss();
            }
        }
    }
}
