/*
 * Builds one custom sticker pack on screen and stores it, and can also send it to WhatsApp.
 * initView creates a pack with a fresh identifier and 30 empty sticker slots, shown in a
 * three-column grid. Tapping a slot or the tray area opens the gallery, and the picked image goes
 * through FreeHandCropActivity before its file name is written to that slot or to the tray. Save
 * and Add-to-WhatsApp run the same checks and store the pack through Utils; Add then inserts a
 * provider row, validates the pack and launches WhatsApp's enable intent, whose result marks the
 * stored pack as added.
 */
package com.minovan.stickerwhatsapp.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.minovan.stickerwhatsapp.R;
import com.minovan.stickerwhatsapp.adapter.AddStickerAdapter;
import com.minovan.stickerwhatsapp.data.Sticker;
import com.minovan.stickerwhatsapp.data.StickerPack;
import com.minovan.stickerwhatsapp.onClick.onClick;
import com.minovan.stickerwhatsapp.onClick.onDeleteClick;
import com.minovan.stickerwhatsapp.sharepref.Utils;
import com.minovan.stickerwhatsapp.utils.Constant;
import com.minovan.stickerwhatsapp.utils.StickerContentProvider;
import com.minovan.stickerwhatsapp.utils.StickerPackValidator;
import com.minovan.stickerwhatsapp.utils.WhitelistCheck;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the grid adapter's slot-tap and delete listener, so the adapter reports slot positions
 * back to onClick and onDeleteClick here.
 */
public class AddStickerActivity extends AppCompatActivity implements onClick, onDeleteClick {
    /**
     * Request code for the WhatsApp enable-pack intent. onActivityResult handles it even when the
     * result is RESULT_CANCELED.
     */
    private static final int ADD_PACK = 200;
    private static final int CAMERA_PICTURE = 2;
    /**
     * Extra keys placed on the enable-pack intent by createIntentToAddStickerPack.
     */
    public final static String EXTRA_STICKER_PACK_AUTHORITY = "sticker_pack_authority";
    public final static String EXTRA_STICKER_PACK_ID = "sticker_pack_id";
    public final static String EXTRA_STICKER_PACK_NAME = "sticker_pack_name";
    private static final int GALLEY_PICTURE = 1;
    /**
     * Request code for the gallery pick. Its result is passed on to the crop screen, which comes
     * back with request code 100.
     */
    private static final int SELECT_PICTURE = 3;
    @BindView(R.id.btn_add_whats_app)
    LinearLayout btnAddWhatsApp;
    @BindView(R.id.edt_pack_name)
    AppCompatEditText edtPackName;
    @BindView(R.id.edt_author_name)
    AppCompatEditText edtAuthorName;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.lout_add_image)
    LinearLayout loutAddImage;
    @BindView(R.id.iv_tray_image)
    AppCompatImageView ivTrayImage;
    @BindView(R.id.iv_close)
    AppCompatImageView ivClose;
    /**
     * Holds a single pack at index 0, and every read and write in this class goes through that
     * index.
     */
    ArrayList<StickerPack> packList;
    AddStickerAdapter addStickerAdapter;
    /**
     * Routes the next crop result. When true, the image becomes the tray icon; when false, it
     * fills the slot at pos.
     */
    boolean isTrayImage = false;
    /**
     * Grid slot chosen by the last onClick. It is read only when a crop result arrives with
     * isTrayImage false.
     */
    int pos = 0;
    /**
     * Fixed list of 30 slots shared with the adapter. Empty slots keep an empty image file name,
     * and deleting a slot clears its name instead of removing it, so positions stay stable.
     */
    List<Sticker> stickerList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_sticker);
        ButterKnife.bind(this);
        // initView must run after ButterKnife.bind, because setList uses the bound recyclerView.
        initView();
    }

    private void initView() {
        packList = new ArrayList<>();
        stickerList = new ArrayList<>();
        // All 30 placeholder stickers share this one emoji list instance.
        List<String> emojisList = new ArrayList<>();
        emojisList.add("🙂");
        for (int i = 0; i < 30; i++) {
            Sticker sticker = new Sticker("", emojisList);
            stickerList.add(sticker);
        }
        // The stored counter is advanced right away, so each opening of this screen takes a new
        // identifier even if nothing is saved. For example, a stored value of 7 gives pack id "7"
        // and stores 8.
        int identifier = Utils.getIdentifier(this);
        StickerPack stickerPack = new StickerPack(String.valueOf(identifier), "", "", "", "1", Constant.AVOID_CACHE, "", "", "", "", "", "", stickerList, false);
        packList.add(stickerPack);
        Utils.saveIdentifier(this, identifier+1);
        setList();
    }

    /**
     * Builds a new adapter on every call. It runs once at start and again after each crop result,
     * so the grid rebinds fully and shows the new file name.
     */
    private void setList() {
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        addStickerAdapter = new AddStickerAdapter(this, stickerList, this, this);
        recyclerView.setAdapter(addStickerAdapter);
    }

    /**
     * Both the Add and Save buttons check, in order, pack name, author name, tray image and at
     * least three filled slots, and stop at the first failure with a toast.
     */
    @OnClick({R.id.btn_add_whats_app, R.id.iv_close, R.id.lout_add_image, R.id.iv_Back, R.id.btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_add_whats_app:
                // The emptiness test trims the text, but the stored name and publisher are the raw
                // text. So "  Cats " passes and is saved with its spaces.
                if (!edtPackName.getText().toString().trim().isEmpty()) {
                    if (!edtAuthorName.getText().toString().trim().isEmpty()) {
                        if (!packList.get(0).getTrayImageFile().equalsIgnoreCase("")) {
                            packList.get(0).setName(edtPackName.getText().toString());
                            packList.get(0).setPublisher(edtAuthorName.getText().toString());
                            List<Sticker> stickers = new ArrayList<>();
                            // Only filled slots count. With 2 filled slots out of 30, the pack is
                            // rejected.
                            stickers = addToWP();
                            if (stickers.size() >= 3) {
                                StickerPack stickerPack = packList.get(0);
                                ArrayList<StickerPack> stickerPackArrayList = new ArrayList<>();
                                stickerPackArrayList.add(stickerPack);
                                // The list holds the same object as packList.get(0), so this also
                                // replaces that pack's stickers with the filled subset, while the
                                // grid keeps its 30 slots.
                                stickerPackArrayList.get(0).setStickers(stickers);
                                // The send list is written before inserData, which reads it back
                                // from Utils at index 0.
                                Utils.saveToSendPackList(this, stickerPackArrayList);
                                savePref(stickerPackArrayList);
                                inserData();
                                // If validation throws, the reason is shown and the pack is not
                                // offered to WhatsApp, but stays stored by the steps above.
                                try {
                                    StickerPackValidator.verifyStickerPackValidity(this, packList.get(0));
                                    addStickerPackToWhatsApp(packList.get(0).getIdentifier(), packList.get(0).getName());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Log.e("Exce", "" + e.getMessage());
                                    Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(this, "Please add least 3 sticker to create your sticker pack!", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(this, "Please add Tray Image!", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "Please input Author name", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "Please input Pack name", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_close:
                // Clearing the tray name makes the Add and Save checks fail again until a new tray
                // image is picked, and it brings back the add-image area.
                packList.get(0).setTrayImageFile("");
                loutAddImage.setVisibility(View.VISIBLE);
                ivTrayImage.setVisibility(View.GONE);
                ivClose.setVisibility(View.GONE);
                break;
            case R.id.lout_add_image:
                // This flag has to be set before the pick starts, because the permission callback
                // may start the pick later and the crop result reads it.
                isTrayImage = true;
                // The && short-circuits, so camera permission is asked only once storage is
                // granted. The storage grant callback then checks the camera permission.
                if (isStoragePermissionGranted() && isCameraPermissionGranted()) {
                    Intent pickPhoto = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    // The pick starts only if some app can handle it, so on a device without a
                    // gallery the tap does nothing.
                    if (pickPhoto.resolveActivity(getPackageManager()) != null) {
                        startActivityForResult(pickPhoto, SELECT_PICTURE);
                    }
                }
                break;
            case R.id.iv_Back:
                onBackPressed();
                break;
            case R.id.btn_save:
                if (!edtPackName.getText().toString().trim().isEmpty()) {
                    if (!edtAuthorName.getText().toString().trim().isEmpty()) {
                        if (!packList.get(0).getTrayImageFile().equalsIgnoreCase("")) {
                            packList.get(0).setName(edtPackName.getText().toString());
                            packList.get(0).setPublisher(edtAuthorName.getText().toString());
                            List<Sticker> stickers = new ArrayList<>();
                            stickers = addToWP();
                            if (stickers.size() >= 3) {
                                StickerPack stickerPack = packList.get(0);
                                ArrayList<StickerPack> stickerPackArrayList = new ArrayList<>();
                                stickerPackArrayList.add(stickerPack);
                                stickerPackArrayList.get(0).setStickers(stickers);
                                Utils.saveToSendPackList(this, stickerPackArrayList);
                                savePref(stickerPackArrayList);
                                // Save stores the pack in both lists and closes the screen, with
                                // no provider insert and no WhatsApp intent.
                                finish();
                            } else {
                                Toast.makeText(this, "Please add least 3 sticker to create your sticker pack!", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(this, "Please add Tray Image!", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "Please input Author name", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "Please input Pack name", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Merges the pack into the stored pack list. Any entry whose identifier matches ignoring case
     * is replaced in place; if none matches, the pack goes to the front. For example, a stored
     * list with ids 3, 5 and a pack with id 5 stays as 3, 5 with 5 replaced, while a pack with id
     * 9 gives 9, 3, 5. A null or empty stored list becomes a list holding only this pack.
     */
    private void savePref(ArrayList<StickerPack> multipleData) {
        ArrayList<StickerPack> stickerPackListModels = new ArrayList<>();
        stickerPackListModels = Utils.getFromPackList(this);
        if (stickerPackListModels != null && stickerPackListModels.size() != 0) {
            StickerPack packListModel = multipleData.get(0);
            boolean isLirNotAdded = false;
            for (int i = 0; i < stickerPackListModels.size(); i++) {
                if (packListModel.getIdentifier().equalsIgnoreCase(stickerPackListModels.get(i).getIdentifier())) {
                    stickerPackListModels.set(i, packListModel);
                    isLirNotAdded = true;
                }
            }
            if (!isLirNotAdded) {
                stickerPackListModels.add(0, packListModel);
            }
        } else {
            stickerPackListModels = new ArrayList<>();
            stickerPackListModels.add(0, multipleData.get(0));
        }
        Utils.saveToPackList(this, stickerPackListModels);
    }

    /**
     * Keeps the slots with a non-null, non-empty image file name, in grid order. The returned list
     * holds the same Sticker objects, not copies.
     */
    private List<Sticker> addToWP() {
        List<Sticker> stickers = new ArrayList<>();
        for (int i = 0; i < stickerList.size(); i++) {
            if (stickerList.get(i).getImageFile()!=null && !stickerList.get(i).getImageFile().equalsIgnoreCase("")) {
                stickers.add(stickerList.get(i));
            }
        }
        return stickers;
    }

    /**
     * Builds a single ContentValues row from the first pack in the send list saved just before,
     * and inserts it at the provider's authority URI.
     */
    private void inserData() {
        ArrayList<StickerPack> ndPackList = new ArrayList<>();
        ndPackList = Utils.getSendPackList(this);
        ContentValues contentValues = new ContentValues();

        contentValues.put("sticker_pack_identifier", ndPackList.get(0).getIdentifier());
        contentValues.put("sticker_pack_name", ndPackList.get(0).getName());
        contentValues.put("sticker_pack_publisher", ndPackList.get(0).getPublisher());
        contentValues.put("sticker_pack_icon", ndPackList.get(0).getTrayImageFile());
        contentValues.put("android_play_store_link", ndPackList.get(0).getAndroidPlayStoreLink());
        contentValues.put("ios_app_download_link", ndPackList.get(0).getIosAppStoreLink());
        contentValues.put("sticker_pack_publisher_email", ndPackList.get(0).getPublisherEmail());
        contentValues.put("sticker_pack_publisher_website", ndPackList.get(0).getPublisherWebsite());
        contentValues.put("sticker_pack_privacy_policy_website", ndPackList.get(0).getPrivacyPolicyWebsite());
        contentValues.put("sticker_pack_license_agreement_website", ndPackList.get(0).getLicenseAgreementWebsite());
        contentValues.put("1", ndPackList.get(0).getImageDataVersion());
        contentValues.put("whatsapp_will_not_cache_stickers", ndPackList.get(0).getAvoidCache());
        for (int i = 0; i < ndPackList.get(0).getStickers().size(); i++) {
            contentValues.put("sticker_file_name", ndPackList.get(0).getStickers().get(i).getImageFile());
            contentValues.put("sticker_emoji", "🙂");

        }
        getContentResolver().insert(StickerContentProvider.AUTHORITY_URI, contentValues);
    }

    /**
     * Adapter callback for tapping a grid slot. It records the slot and starts a gallery pick once
     * both permissions are granted.
     */
    @Override
    public void onClick(int position, View v) {
        isTrayImage = false;
        this.pos = position;
        if (isStoragePermissionGranted() && isCameraPermissionGranted()) {
            Intent pickPhoto = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            pickPhoto.setType("image/*");
            startActivityForResult(pickPhoto, SELECT_PICTURE);
        }
    }


    @Override
    public void onDeleteClick(int position, View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Are you sure ?");
        builder.setMessage("Are you sure want to delete this sticker from your sticker pack?");
        builder.setCancelable(false);
        builder.setPositiveButton(
                "Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        stickerList.get(position).setImageFile("");
                        addStickerAdapter.notifyDataSetChanged();
                        dialog.dismiss();
                    }
                });
        builder.setNegativeButton(
                "No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

        builder.show();
    }

    /**
     * Picks the target by whitelist state. If neither app has the pack, a chooser is shown; if
     * only one lacks it, the intent goes to that package. If both already have it, or any check
     * throws, the update-WhatsApp toast is shown. If neither app is installed, it returns early
     * with that toast.
     */
    private void addStickerPackToWhatsApp(String identifier, String stickerPackName) {
        try {
            if (!WhitelistCheck.isWhatsAppConsumerAppInstalled(getPackageManager()) && !WhitelistCheck.isWhatsAppSmbAppInstalled(getPackageManager())) {
                Toast.makeText(this, R.string.add_pack_fail_prompt_update_whatsapp, Toast.LENGTH_LONG).show();
                return;
            }
            boolean isWhitelistedFromWhatsAppConsumer = WhitelistCheck.isStickerPackWhitelistedInWhatsAppConsumer(this, identifier);
            boolean isWhitelistedFromWhatsAppSmb = WhitelistCheck.isStickerPackWhitelistedInWhatsAppSmb(this, identifier);
            if (!isWhitelistedFromWhatsAppConsumer && !isWhitelistedFromWhatsAppSmb) {
                //ask whether to add to consumer or smb
                launchIntentToAddPackToChooser(identifier, stickerPackName);
            } else if (!isWhitelistedFromWhatsAppConsumer) {
                launchIntentToAddPackToSpecificPackage(identifier, stickerPackName, "com.whatsapp");
            } else if (!isWhitelistedFromWhatsAppSmb) {
                launchIntentToAddPackToSpecificPackage(identifier, stickerPackName, "com.whatsapp.w4b");
            } else {
                //both are whitelisted already
                Toast.makeText(this, R.string.add_pack_fail_prompt_update_whatsapp, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Toast.makeText(this, R.string.add_pack_fail_prompt_update_whatsapp, Toast.LENGTH_LONG).show();
        }
    }

    private void launchIntentToAddPackToChooser(String identifier, String stickerPackName) {
        Intent intent = createIntentToAddStickerPack(identifier, stickerPackName);
        try {
            startActivityForResult(Intent.createChooser(intent, getString(R.string.add_to_whatsapp)), ADD_PACK);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.add_pack_fail_prompt_update_whatsapp, Toast.LENGTH_LONG).show();
        }
    }

    @NonNull
    private Intent createIntentToAddStickerPack(String identifier, String stickerPackName) {
        Intent intent = new Intent();
        intent.setAction("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
        intent.putExtra(EXTRA_STICKER_PACK_ID, identifier);
        intent.putExtra(EXTRA_STICKER_PACK_AUTHORITY, "com.minovan.stickerwhatsapp.stickercontentprovider");
        intent.putExtra(EXTRA_STICKER_PACK_NAME, stickerPackName);
        return intent;
    }

    private void launchIntentToAddPackToSpecificPackage(String identifier, String stickerPackName, String whitelistCheckPackage) {
        Intent intent = createIntentToAddStickerPack(identifier, stickerPackName);
        // Setting the package limits resolution to that one app, so ActivityNotFoundException is
        // thrown if it cannot handle the action.
        intent.setPackage(whitelistCheckPackage);
        try {
            startActivityForResult(intent, ADD_PACK);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.add_pack_fail_prompt_update_whatsapp, Toast.LENGTH_LONG).show();
        }
    }
    @Override
    public void onBackPressed() {
        // Closes without confirmation, and unsaved input is dropped. The identifier taken in
        // initView stays used.
        finish();
    }

    /**
     * RESULT_OK results are handled, and the add-pack result whatever its code. A gallery pick is
     * resolved to a file path and sent to FreeHandCropActivity with request code 100, together
     * with the tray flag.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent
            data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK || requestCode == ADD_PACK) {
            if (requestCode == SELECT_PICTURE) {
                if (data != null) {
                    Uri selectedImage = data.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    // Some gallery providers return no cursor; the user is then asked to pick from
                    // another gallery. An empty cursor or one without the path column gives a null
                    // path, which only logs and goes no further.
                    Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                    if (cursor != null) {
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        // Gives null when the cursor has no rows or lacks the path column, so the
                        // path read is skipped instead of throwing.
                        String picturePath = cursor.moveToFirst() && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
                        cursor.close();

                        if (picturePath != null) {
                            System.out.println("selectedImagePath is the right one for you!");
                            final File file = new File(picturePath);
                            Log.e("FileAboulate--)", "" + file.getAbsolutePath());
                            // Request code 100 marks the crop result handled below. The tray flag
                            // is passed along so the crop screen knows the target.
                            this.startActivityForResult(new Intent(this, FreeHandCropActivity.class).putExtra("filepath", file.getAbsolutePath()).putExtra("ISTRAYIMAGE", isTrayImage), 100);
                        } else {
                            System.out.println("filemanagerstring is the right one for you!");
                        }
                    } else {
                        Toast.makeText(this, "Please select from another Gallery", Toast.LENGTH_SHORT).show();
                    }
                }
            } else if (requestCode == 100) {
                // The file name comes from Constant.fileName, not from the returned intent. The
                // tray preview is decoded from the dot-prefixed folder, named after the app name
                // string, under external storage.
                if (isTrayImage){
                    packList.get(0).setTrayImageFile(Constant.fileName);
                    Bitmap bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getPath() + "/" + "."
                            + getString(R.string.app_name) + "/" + Constant.fileName);
                    ivTrayImage.setVisibility(View.VISIBLE);
                    ivTrayImage.setImageBitmap(bitmap);
                    loutAddImage.setVisibility(View.GONE);
                    ivClose.setVisibility(View.VISIBLE);
                }else {
                    // pos still holds the slot from the last onClick. A tray pick leaves pos
                    // unchanged, since it sets isTrayImage instead.
                    stickerList.get(pos).setImageFile(Constant.fileName);
                }
                setList();
            } else if (requestCode == ADD_PACK) {
                // Cancelled with data carries a validation error extra. Cancelled without data
                // shows the not-added message fragment from StickerDetailsActivity.
                if (resultCode == RESULT_CANCELED) {
                    if (data != null) {
                        final String validationError = data.getStringExtra("validation_error");
                    } else {
                        StickerDetailsActivity.StickerPackNotAddedMessageFragment stickerPackNotAddedMessageFragment = new StickerDetailsActivity.StickerPackNotAddedMessageFragment();
                        stickerPackNotAddedMessageFragment
                                .show(getSupportFragmentManager(), "sticker_pack_not_added");
                    }
                } else {
                    // On success the Add button is greyed and disabled, the stored pack is flagged
                    // as added, and the screen closes.
                    btnAddWhatsApp.setBackground(getResources().getDrawable(R.drawable.rounded_button_gray));
                    btnAddWhatsApp.setEnabled(false);
                    btnAddWhatsApp.setClickable(false);
                    changeStickerData();
                    finish();
                }
            }
        }
    }

    /**
     * Sets addPack on every stored pack whose identifier matches this pack's, ignoring case, and
     * writes the list back. Stored ids 3, 5 with pack id 5 flag only the second entry.
     */
    private void changeStickerData() {
        ArrayList<StickerPack> stickerPackArrayList = new ArrayList<>();
        stickerPackArrayList = Utils.getFromPackList(this);
        for (int i = 0; i < stickerPackArrayList.size(); i++) {
            if (packList.get(0).getIdentifier().equalsIgnoreCase(stickerPackArrayList.get(i).getIdentifier())) {
                stickerPackArrayList.get(i).setAddPack(true);
            }
        }
        Utils.saveToPackList(this, stickerPackArrayList);
    }

    /**
     * Returns true below API 23, where permissions are granted at install. Otherwise a result of
     * 0, which is PERMISSION_GRANTED, means granted; any other result starts a camera request and
     * returns false, so the caller stops.
     */
    public boolean isCameraPermissionGranted() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ActivityCompat.checkSelfPermission(AddStickerActivity.this, Manifest.permission.CAMERA) == 0) {
                return true;
            } else {
                GetCamera_Permission();
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * Same pattern as the camera check, but tests only WRITE_EXTERNAL_STORAGE, while the request
     * that follows may also ask for READ.
     */
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ActivityCompat.checkSelfPermission(AddStickerActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == 0) {
                return true;
            } else {
                GetStorage_Permission();
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * Collects whichever of the two storage permissions are not granted and requests them under
     * request code 1. If both are granted, nothing is requested.
     */
    private void GetStorage_Permission() {
        List<String> permissionsNeeded = new ArrayList<>();

        final List<String> permissionsList = new ArrayList<>();
        if (!addPermission(permissionsList, Manifest.permission.WRITE_EXTERNAL_STORAGE))
            permissionsNeeded.add("Read Storage");
        if (!addPermission(permissionsList, Manifest.permission.READ_EXTERNAL_STORAGE))
            permissionsNeeded.add("Read Storage");
        if (permissionsList.size() > 0) {
            if (permissionsNeeded.size() > 0) {
                if (Build.VERSION.SDK_INT >= 23) {
                    int REQUEST_CODE_FOR_APP = 1;
                    requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), REQUEST_CODE_FOR_APP);
                }
                return;
            }
            if (Build.VERSION.SDK_INT >= 23) {
                int REQUEST_CODE_FOR_APP = 1;
                requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), REQUEST_CODE_FOR_APP);
            }
            return;
        }
    }

    /**
     * Requests CAMERA under request code 2 when it is not granted. Code 2 is also CAMERA_PICTURE,
     * but the two are told apart because one is a permission code and the other an activity result
     * code.
     */
    private void GetCamera_Permission() {
        List<String> permissionsNeeded = new ArrayList<>();

        final List<String> permissionsList = new ArrayList<>();
        if (!addPermission(permissionsList, Manifest.permission.CAMERA))
            permissionsNeeded.add("Camera");

        if (permissionsList.size() > 0) {
            if (permissionsNeeded.size() > 0) {
                if (Build.VERSION.SDK_INT >= 23) {
                    int REQUEST_CODE_FOR_APP = 2;
                    requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), REQUEST_CODE_FOR_APP);
                }
                return;
            }
            if (Build.VERSION.SDK_INT >= 23) {
                int REQUEST_CODE_FOR_APP = 2;
                requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), REQUEST_CODE_FOR_APP);
            }
            return;
        }
    }

    /**
     * Adds the permission to the list when it is not granted. Returns false only when it is not
     * granted and no rationale is to be shown; in every other case it returns true.
     */
    private boolean addPermission(List<String> permissionsList, String permission) {
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(permission);
                // Check for Rationale Option
                if (!shouldShowRequestPermissionRationale(permission))
                    return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1: {
                // Only the first result is checked. After a storage grant, the camera check runs
                // next and may itself issue the code 2 request.
                if (permissions.length >= 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (isCameraPermissionGranted()) {
                        Intent pickPhoto = new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        // The pick restarted here reuses the isTrayImage and pos set before the
                        // request, so the crop result goes to the spot the user tapped.
                        startActivityForResult(pickPhoto, SELECT_PICTURE);
                    }
                }
            }
            break;
            case 2: {
                if (permissions.length >= 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent pickPhoto = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    // A camera grant starts the pick directly, because storage was already granted
                    // before the camera request could be reached.
                    startActivityForResult(pickPhoto, SELECT_PICTURE);

                }
            }
            break;

            default:
                break;
        }
    }
}
