/*
 * Shows one stored pack and lets the user add it to WhatsApp. onCreate reads the stored pack list
 * through sharepref.Utils, keeps the chosen entry in stickerPack and loads images by file name
 * from a hidden folder on external storage. The add button validates the pack and starts an enable
 * intent under the ADD_PACK request code. onActivityResult answers that code. On success it flags
 * the pack in memory and in the stored list, then greys out the button. Every step after onCreate
 * relies on stickerPack having been set there.
 */
package com.minovan.stickerwhatsapp.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.minovan.stickerwhatsapp.R;
import com.minovan.stickerwhatsapp.data.Sticker;
import com.minovan.stickerwhatsapp.data.StickerPack;
import com.minovan.stickerwhatsapp.sharepref.Utils;
import com.minovan.stickerwhatsapp.utils.Constant;
import com.minovan.stickerwhatsapp.utils.StickerPackValidator;
import com.minovan.stickerwhatsapp.utils.WhitelistCheck;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one stored sticker pack (extra "position", an index into the stored pack list): its tray,
 * name, publisher and a 4-column grid of its stickers, with a button that offers the pack to
 * WhatsApp. The button is shown disabled once the pack was added.
 */
public class StickerDetailsActivity extends AppCompatActivity {
    /**
     * Request code that ties onActivityResult back to the enable intent; results with other codes
     * are ignored.
     */
    private static final int ADD_PACK = 200;

    private StickerPack stickerPack;
    private LinearLayout btnAddWhatsApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_details);
        ArrayList<StickerPack> packs = Utils.getFromPackList(this);
        int position = getIntent().getIntExtra("position", -1);
        // A missing extra (-1), an index past the end or no stored list closes the screen before
        // stickerPack is read, so later methods can assume it is set.
        if (packs == null || position < 0 || position >= packs.size()) {
            finish();
            return;
        }
        stickerPack = packs.get(position);
        // Image files are stored by bare name in one dot-prefixed folder named after the app; the
        // trailing slash lets a file name be appended directly.
        String folder = Environment.getExternalStorageDirectory().getPath() + "/." + getString(R.string.app_name) + "/";

        ImageView ivTray = findViewById(R.id.iv_tray_image);
        // decodeFile returns null for a missing or unreadable file, which leaves the tray blank
        // instead of failing.
        ivTray.setImageBitmap(BitmapFactory.decodeFile(folder + stickerPack.getTrayImageFile()));
        ((TextView) findViewById(R.id.txt_pack_name)).setText(stickerPack.getName());
        ((TextView) findViewById(R.id.txt_publisher)).setText(stickerPack.getPublisher());

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        // A pack stored without a sticker list shows an empty grid rather than failing in
        // getItemCount.
        List<Sticker> stickers = stickerPack.getStickers() == null ? new ArrayList<>() : stickerPack.getStickers();
        recyclerView.setAdapter(new StickerGridAdapter(folder, stickers));

        findViewById(R.id.iv_Back).setOnClickListener(v -> finish());
        btnAddWhatsApp = findViewById(R.id.btn_add_whats_app);
        btnAddWhatsApp.setOnClickListener(v -> addStickerPackToWhatsApp());
        // A pack already flagged as added opens with the button disabled.
        if (stickerPack.isAddPack()) {
            showAdded();
        }
    }

    /**
     * Validates the pack, then sends ENABLE_STICKER_PACK to the installed WhatsApp app that does
     * not list the pack yet, or through a chooser when both installed apps lack it.
     */
    private void addStickerPackToWhatsApp() {
        try {
            // A failed validation shows its message and stops here, so nothing is sent for an
            // invalid pack.
            StickerPackValidator.verifyStickerPackValidity(this, stickerPack);
        } catch (IllegalStateException e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
            return;
        }
        try {
            String identifier = stickerPack.getIdentifier();
            PackageManager pm = getPackageManager();
            // Each flag is true only when that app is installed and does not yet report the pack.
            // Example: consumer app installed without the pack and business app absent gives
            // consumerLacks true and smbLacks false, so the intent goes straight to the consumer
            // package.
            boolean consumerLacks = WhitelistCheck.isWhatsAppConsumerAppInstalled(pm)
                    && !WhitelistCheck.isStickerPackWhitelistedInWhatsAppConsumer(this, identifier);
            boolean smbLacks = WhitelistCheck.isWhatsAppSmbAppInstalled(pm)
                    && !WhitelistCheck.isStickerPackWhitelistedInWhatsAppSmb(this, identifier);
            // The extras give WhatsApp the pack id, the content provider authority to read the
            // pack from, and the pack name.
            Intent intent = new Intent("com.whatsapp.intent.action.ENABLE_STICKER_PACK")
                    .putExtra(AddStickerActivity.EXTRA_STICKER_PACK_ID, identifier)
                    .putExtra(AddStickerActivity.EXTRA_STICKER_PACK_AUTHORITY, Constant.CONTENT_PROVIDER_AUTHORITY)
                    .putExtra(AddStickerActivity.EXTRA_STICKER_PACK_NAME, stickerPack.getName());
            if (consumerLacks && smbLacks) {
                // Both apps lack the pack, so the user picks which one receives it.
                startActivityForResult(Intent.createChooser(intent, getString(R.string.add_to_whatsapp)), ADD_PACK);
            } else if (consumerLacks || smbLacks) {
                startActivityForResult(intent.setPackage(consumerLacks
                        ? WhitelistCheck.CONSUMER_WHATSAPP_PACKAGE_NAME : WhitelistCheck.SMB_WHATSAPP_PACKAGE_NAME), ADD_PACK);
            } else {
                // Neither app is installed, or both already have the pack.
                Toast.makeText(this, R.string.add_pack_fail_prompt_update_whatsapp, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            // Any failure while querying the apps or starting the intent, such as no activity
            // handling it, ends in the same update prompt.
            Toast.makeText(this, R.string.add_pack_fail_prompt_update_whatsapp, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != ADD_PACK) {
            return;
        }
        // Only RESULT_OK counts as added. A cancel with no data shows the update dialog, and a
        // cancel that carries data ends with no message.
        if (resultCode == RESULT_OK) {
            markAdded();
            showAdded();
        } else if (resultCode == RESULT_CANCELED && data == null) {
            new StickerPackNotAddedMessageFragment().show(getSupportFragmentManager(), "sticker_pack_not_added");
        }
    }

    /**
     * Sets the added flag on the stored pack with this identifier and writes the list back.
     */
    private void markAdded() {
        // The in-memory pack is flagged too, so it stays marked even if no stored list is found.
        stickerPack.setAddPack(true);
        // The list is read again rather than reused from onCreate, so anything stored since then
        // is kept when it is written back.
        ArrayList<StickerPack> packs = Utils.getFromPackList(this);
        if (packs == null) {
            return;
        }
        // Matched by identifier, not by position; every entry with this identifier is flagged.
        for (StickerPack pack : packs) {
            if (stickerPack.getIdentifier().equals(pack.getIdentifier())) {
                pack.setAddPack(true);
            }
        }
        Utils.saveToPackList(this, packs);
    }

    /**
     * Called from onCreate for a pack already added and after a successful add; disabling the
     * button blocks further attempts.
     */
    private void showAdded() {
        btnAddWhatsApp.setBackgroundResource(R.drawable.rounded_button_gray);
        btnAddWhatsApp.setEnabled(false);
        btnAddWhatsApp.setClickable(false);
        ((TextView) findViewById(R.id.txt_add_whats_app)).setText("Added to WhatsApp");
    }

    /**
     * Told when WhatsApp cancelled without saying why: the pack was not added, and WhatsApp may
     * need an update.
     */
    public static class StickerPackNotAddedMessageFragment extends DialogFragment {
        @NonNull
        @Override
        public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            // Being a DialogFragment, the dialog is recreated by the fragment manager after a
            // configuration change such as rotation.
            return new AlertDialog.Builder(requireContext())
                    .setMessage(R.string.add_pack_fail_prompt_update_whatsapp)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> dismiss())
                    .create();
        }
    }

    /**
     * Grid cells showing each sticker's file from the image folder.
     */
    private static class StickerGridAdapter extends RecyclerView.Adapter<StickerGridAdapter.ViewHolder> {
        /**
         * Ends with a slash, so file names are appended directly.
         */
        private final String folder;
        private final List<Sticker> stickers;

        StickerGridAdapter(String folder, List<Sticker> stickers) {
            this.folder = folder;
            this.stickers = stickers;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sticker, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Each bind decodes the file again; a missing or unreadable file gives null and a
            // blank cell.
            holder.ivimg.setImageBitmap(BitmapFactory.decodeFile(folder + stickers.get(position).getImageFile()));
        }

        @Override
        public int getItemCount() {
            return stickers.size();
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            final ImageView ivimg;

            ViewHolder(View itemView) {
                super(itemView);
                // Looked up once per holder and reused on every rebind.
                ivimg = itemView.findViewById(R.id.ivimg);
            }
        }
    }
}
