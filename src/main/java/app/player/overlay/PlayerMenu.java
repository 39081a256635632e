/*
 * Builds and drives a two-column popup menu over the player: a category list on one side and that
 * category's entries on the other, plus a QR-code popup and a full-screen info popup. The
 * constructor inflates every view, sizes the lists, renders the QR bitmap and wires adapters and
 * listeners. show() opens the menu and loads the entries, onKey moves the highlight between and
 * within the columns, and applySelection maps the chosen category and entry to a setting change or
 * an activity action. The selection state is kept in static fields that all instances share, and a
 * Handler timer dismisses the menu after ten seconds without input.
 */
package app.player.overlay;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.channel.ChannelList;
import app.loader.ChannelLoader;
import app.loader.NetUtils;
import app.util.AppUtils;

import com.player.activity.PlayerActivity;
import com.player.diyp2020.R;
import com.player.views.RVListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;

import setting.MySettings;

/**
 * The callback field is cast to PlayerActivity.MenuCallback wherever the activity is needed, so
 * only that implementation works with the code below.
 */
public class PlayerMenu {
    // 1 = category list focused, 0 = item list focused, -1 = nothing focused yet
    public static int focusColumn = 1;
    /**
     * Static index into the current category's paths list; onKey, selectItem and applySelection
     * all read and write it.
     */
    public static int itemIndex;
    /**
     * Static index into groups; it selects which category's entries loadItems puts in the item
     * list.
     */
    public static int categoryIndex;
    /**
     * Static and replaced by each constructor call with three entries; case 8 of applySelection
     * looks a value up by itemIndex, so only indices 0 to 2 have a value.
     */
    public static ArrayList<String> optionValues;
    /**
     * Stays null until loadItems first succeeds; onKey and applySelection call it without a null
     * check, so show() must run before key input reaches the menu.
     */
    public ChannelAdapter itemAdapter;
    /**
     * Created lazily on the first show(); dismiss() and several branches of applySelection call
     * it, so they rely on show() having run.
     */
    public PopupWindow menuWindow;
    public PlayerCallback callback;
    /**
     * Created by the first restartHideTimer call and reused after that, so removeCallbacks can
     * always find the pending post.
     */
    public Runnable hideTask;
    /**
     * A new window is built each time the QR entry is chosen; the QR button's click handler
     * dismisses the current one.
     */
    public PopupWindow qrWindow;
    /**
     * Chooses the starting focus in show() and reset(): true starts on the category column (1),
     * false starts with no column focused (-1).
     */
    public boolean categoryFirst = true;
    /**
     * new Handler() binds to the Looper of the thread that runs the constructor, so the hide task
     * runs on that thread.
     */
    public Handler handler = new Handler();
    /**
     * True when the entry came from selectItem and false when it came from the Enter key; only the
     * floating-player entry reads it.
     */
    public boolean selectedByClick = false;
    public Context context;
    public ChannelList channelList;
    public View rootView;
    public View menuView;
    public RVListView itemListView;
    public RVListView categoryListView;
    public View infoView;
    public View qrView;
    public TextView qrTitle;
    public ImageView qrImage;
    public Button qrButton;
    public TextView infoText;
    /**
     * Rebuilt from the current source's groupData on every loadItems call, so entries reflect
     * source changes made since the last load.
     */
    public ChannelGroupLoader groups;
    public CategoryAdapter categoryAdapter;

    /**
     * Inflates the root, menu, info and QR layouts once and reuses them for every popup.
     */
    public PlayerMenu(Context context, ChannelList channelList) {
        this.context = context;
        this.channelList = channelList;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        Bitmap bitmap = null;
        rootView = layoutInflater.inflate(R.layout.layout001d, null);
        menuView = layoutInflater.inflate(R.layout.layout0036, null);
        itemListView = menuView.findViewById(R.id.id00cc);
        categoryListView = menuView.findViewById(R.id.id00cd);
        TextView textView = new TextView(this.context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenConfig.textSize);
        // Measures a fixed text at the shared text size, and the same width is given to both list
        // columns so they line up.
        int width = (int) textView.getPaint().measureText(decodeText("").intern());
        ViewGroup.LayoutParams layoutParams = categoryListView.getLayoutParams();
        layoutParams.width = width;
        categoryListView.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams itemParams = itemListView.getLayoutParams();
        itemParams.width = width;
        itemListView.setLayoutParams(itemParams);
        infoView = layoutInflater.inflate(R.layout.layout0038, null);
        qrView = layoutInflater.inflate(R.layout.layout0040, null);
        qrTitle = qrView.findViewById(R.id.id0167);
        qrImage = qrView.findViewById(R.id.id0168);
        qrButton = qrView.findViewById(R.id.id0169);
        // The QR title is built as prefix, then the device's local IP, then the separator, then
        // the number 2020.
        StringBuilder builder = new StringBuilder(decodeText("").intern()).append(NetUtils.getLocalIp());
        String separator = decodeText("").intern();
        qrTitle.setText(builder.append(separator).append(2020).toString());
        qrTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenConfig.textSize);
        ViewGroup.LayoutParams buttonParams = qrButton.getLayoutParams();
        // The button is one fifth of the screen width; on a 1920-wide screen that is 384 px.
        buttonParams.width = ScreenConfig.screenSize.x / 5;
        buttonParams.height = ScreenConfig.buttonHeight;
        qrButton.setLayoutParams(buttonParams);
        // Scales the button text by 12/10 of the base size, for example 30 becomes 36.
        qrButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenConfig.textSize * 12 / 10);
        String qrContent = decodeText("").intern() + NetUtils.getLocalIp() + separator;
        // The QR side is two fifths of the screen height, for example 1080 gives 432 px.
        int size = ScreenConfig.screenSize.y * 2 / 5;
        String characterSet = decodeText("").intern();
        String errorCorrection = decodeText("").intern();
        String margin = decodeText("").intern();
        // When this check fails, bitmap stays null and the image view gets a drawable with no
        // bitmap.
        if (!TextUtils.isEmpty(qrContent) && size >= 0) {
            try {
                // A hint is added only when its value is non-empty, so empty values fall back to
                // the zxing defaults.
                Hashtable hints = new Hashtable();
                if (!TextUtils.isEmpty(characterSet)) {
                    hints.put(com.google.zxing.EncodeHintType.CHARACTER_SET, characterSet);
                }
                if (!TextUtils.isEmpty(errorCorrection)) {
                    hints.put(com.google.zxing.EncodeHintType.ERROR_CORRECTION, errorCorrection);
                }
                if (!TextUtils.isEmpty(margin)) {
                    hints.put(com.google.zxing.EncodeHintType.MARGIN, margin);
                }
                // QRCodeWriter scales the code to the requested size and pads it with quiet-zone
                // space; the loop below reads only the size by size area.
                com.google.zxing.common.BitMatrix matrix = new com.google.zxing.qrcode.QRCodeWriter().encode(qrContent, com.google.zxing.BarcodeFormat.QR_CODE, size, size, hints);
                // Pixels are stored row by row at y * size + x, for example (5, 2) with size 432
                // lands at 869.
                int[] pixels = new int[size * size];
                for (int y = 0; y < size; y++) {
                    for (int x = 0; x < size; x++) {
                        if (matrix.get(x, y)) {
                            pixels[y * size + x] = Color.BLACK;
                        } else {
                            pixels[y * size + x] = Color.WHITE;
                        }
                    }
                }
                Bitmap qrBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                // The stride equals the width because the array holds rows packed with no padding.
                qrBitmap.setPixels(pixels, 0, size, 0, 0, size, size);
                bitmap = qrBitmap;
            } catch (com.google.zxing.WriterException e) {
                e.printStackTrace();
            }
        }
        BitmapDrawable bitmapDrawable = new BitmapDrawable(this.context.getResources(), bitmap);
        qrImage.setImageDrawable(bitmapDrawable);
        ViewGroup.LayoutParams imageParams = qrImage.getLayoutParams();
        // Keeps the image view square and matches it to the rendered bitmap's size, so the code is
        // not scaled.
        imageParams.height = imageParams.width = ScreenConfig.screenSize.y * 2 / 5;
        qrImage.setLayoutParams(imageParams);
        // Clicking the button swaps the QR popup for a fresh full-screen info popup and closes the
        // menu as well.
        qrButton.setOnClickListener(new View.OnClickListener() {
            private String decodeButtonText(String input) {
                StringBuilder result = new StringBuilder();
                char[] chars = input.toCharArray();
                for (int i = 0; i < chars.length; i++) {
                    switch (i % 4) {
                        case 0:
                            result.append((char) (chars[i] ^ 0x2e038));
                            break;
                        case 1:
                            result.append((char) (chars[i] ^ 0x56ccd97e));
                            break;
                        case 2:
                            result.append((char) (chars[i] ^ 0xe2882707));
                            break;
                        default:
                            result.append((char) ~chars[i]);
                            break;
                    }
                }
                return result.toString();
            }

            @Override
            public void onClick(View v) {
                PlayerMenu.this.qrWindow.dismiss();
                PopupWindow popupWindow = new PopupWindow(PlayerMenu.this.infoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // Alpha 191 out of 255 gives roughly 75 percent black behind the info text.
                popupWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(191, 0, 0, 0)));
                popupWindow.setFocusable(true);
                popupWindow.setOutsideTouchable(true);
                popupWindow.update();
                // The popup is shown before menuWindow is dismissed; the menu's dismiss listener
                // then runs with the info popup already open.
                popupWindow.showAtLocation(PlayerMenu.this.rootView, Gravity.START, 0, 0);
                PlayerMenu.this.menuWindow.dismiss();
            }
        });
        // The info text reuses the IP, separator and 2020 from the QR title and adds the app
        // folder name between fixed strings.
        infoText = infoView.findViewById(R.id.id013f);
        infoText.setText(new StringBuilder(decodeText("").intern()).append(NetUtils.getLocalIp()).append(separator).append(2020)
                .append(decodeText("").intern()).append(AppUtils.getFolderName())
                .append(decodeText("").intern()).toString());
        infoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenConfig.textSize);
        // The category column is filled once here; only the item column is rebuilt by loadItems.
        groups = ChannelGroupLoader.create(channelList.getCurrentSource().groupData);
        categoryAdapter = new CategoryAdapter(this.context, groups);
        categoryListView.setAdapter(categoryAdapter);
        // The listener objects take this menu as their argument.
        categoryAdapter.listener = new CategorySelectListener(this);
        menuView.setOnKeyListener(new MenuKeyListener(this));
        itemListView.setOnItemClickListener(new ChannelItemClickListener(this));
        // Assigning a new list here resets the shared static for every instance.
        optionValues = new ArrayList<>();
        optionValues.add(decodeText("").intern());
        optionValues.add(decodeText("").intern());
        optionValues.add(decodeText("").intern());
    }

    /**
     * Each character is XORed with one of three keys or bit-inverted, depending on its position
     * modulo 4. The cast to char keeps only the low 16 bits of the XOR result, so only the low 16
     * bits of each key take effect; for 0x382c0 that is 0x82c0.
     */
    private static String decodeText(String input) {
        StringBuilder result = new StringBuilder();
        char[] chars = input.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            switch (i % 4) {
                case 0:
                    result.append((char) (chars[i] ^ 0x382c0));
                    break;
                case 1:
                    result.append((char) (chars[i] ^ 0x58378ab9));
                    break;
                case 2:
                    result.append((char) (chars[i] ^ 0xd9323e7a));
                    break;
                default:
                    result.append((char) ~chars[i]);
                    break;
            }
        }
        return result.toString();
    }

    /**
     * Removing the pending post before posting again keeps exactly one countdown alive, so each
     * call restarts the full 10000 ms. selectItem, onKey, selectCategory and show all call it.
     */
    public final void restartHideTimer() {
        if (this.hideTask == null) {
            this.hideTask = new HideTimerTask(this);
        } else {
            this.handler.removeCallbacks(this.hideTask);
        }
        this.handler.postDelayed(this.hideTask, 10000L);
    }

    /**
     * Path used when an entry is clicked: it marks the selection as a click, so the
     * floating-player entry can act, and then applies it.
     */
    public void selectItem(int index) {
        itemIndex = index;
        selectedByClick = true;
        applySelection();
        restartHideTimer();
    }

    /**
     * The field's text is compared with a fixed string. On a match, settings are cleared, the
     * files directly inside dataDir are deleted, the decoded data cache is emptied and a RELOAD
     * message is sent to the activity. File.delete does not remove a directory that still has
     * contents, so nested folders survive. Either way a toast reports the outcome.
     */
    public void onResetConfirmed(EditText editText, DialogInterface dialogInterface, int which) {
        String message;
        if (editText.getText().toString().equals(decodeText("").intern())) {
            MySettings.get().clearSettings();
            File file = new File(ChannelList.dataDir);
            if (file.exists()) {
                File[] listFiles = file.listFiles();
                if (listFiles != null) {
                    for (File child : listFiles) {
                        child.delete();
                    }
                }
            }
            ChannelLoader.decodedData = "";
            ((PlayerActivity.MenuCallback) callback).activity.handler.sendEmptyMessage(PlayerActivity.RELOAD);
            message = decodeText("").intern();
        } else {
            message = decodeText("").intern();
        }
        AppUtils.showToast(message);
    }

    /**
     * Only ACTION_DOWN is handled, so a held key repeats the move but the key-up does nothing. The
     * method always returns false, so the event also goes on to other handlers.
     */
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP: {
                    // Focus -1 counts as the item column: the first up or down press sets it to 0
                    // and moves within the items.
                    if (focusColumn <= 0) {
                        focusColumn = 0;
                        if (itemIndex > 0) {
                            itemIndex--;
                            // Both the old row and the new row are notified so the highlight
                            // moves, for example going from 3 to 2 redraws rows 3 and 2.
                            this.itemAdapter.notifyItemChanged(itemIndex + 1);
                            this.itemAdapter.notifyItemChanged(itemIndex);
                            this.itemListView.scrollToItem(itemIndex);
                        }
                    } else if (focusColumn == 1) {
                        if (categoryIndex > 0) {
                            categoryIndex--;
                            // Changing category reloads the item column at once; itemIndex keeps
                            // its old value here.
                            loadItems();
                            this.categoryAdapter.notifyItemChanged(categoryIndex + 1);
                            this.categoryAdapter.notifyItemChanged(categoryIndex);
                        }
                    }
                    break;
                }
                case KeyEvent.KEYCODE_DPAD_DOWN: {
                    if (focusColumn <= 0) {
                        focusColumn = 0;
                        // The upper bound is the last path index, for example 5 entries stop at
                        // index 4.
                        if (itemIndex < this.groups.get(categoryIndex).paths.size() - 1) {
                            itemIndex++;
                            this.itemAdapter.notifyItemChanged(itemIndex - 1);
                            this.itemAdapter.notifyItemChanged(itemIndex);
                            this.itemListView.scrollToItem(itemIndex);
                        }
                    } else if (focusColumn == 1 && categoryIndex < this.groups.size() - 1) {
                        categoryIndex++;
                        loadItems();
                        this.categoryAdapter.notifyItemChanged(categoryIndex - 1);
                        this.categoryAdapter.notifyItemChanged(categoryIndex);
                    }
                    break;
                }
                case KeyEvent.KEYCODE_DPAD_LEFT: {
                    // Moving left works only from the category column, goes into the items and
                    // starts at the first entry.
                    if (focusColumn == 1) {
                        focusColumn = 0;
                        itemIndex = 0;
                        this.categoryAdapter.notifyItemChanged(categoryIndex);
                        this.itemAdapter.notifyItemChanged(itemIndex);
                    }
                    break;
                }
                case KeyEvent.KEYCODE_DPAD_RIGHT: {
                    // Incrementing moves 0 to 1, the categories, but moves -1 to 0, so from the
                    // unfocused state the first right press lands on the items.
                    if (focusColumn <= 0) {
                        focusColumn++;
                        this.categoryAdapter.notifyItemChanged(categoryIndex);
                        this.itemAdapter.notifyItemChanged(itemIndex);
                    }
                    break;
                }
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    // Enter acts only when focus is exactly 0; while focus is still -1 it does
                    // nothing.
                    if (focusColumn == 0) {
                        selectedByClick = false;
                        applySelection();
                    }
                    break;
                default:
                    break;
            }
            // Any key-down, handled or not, restarts the hide countdown.
            restartHideTimer();
        }
        return false;
    }

    public void loadItems() {
        try {
            // If the group lookup below throws, groups has already been replaced while itemAdapter
            // and the list keep their previous state; the exception is only logged.
            this.groups = ChannelGroupLoader.create(this.channelList.getCurrentSource().groupData);
            this.itemAdapter = new ChannelAdapter(this.context, this.groups.get(categoryIndex));
            this.itemListView.setAdapter(this.itemAdapter);
            // The listener is attached after setAdapter, on each new adapter.
            this.itemAdapter.listener = new ChannelSelectListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Entry point for a category click: it loads that category's entries and redraws every
     * category row so only the new one is highlighted.
     */
    public void selectCategory(int index) {
        categoryIndex = index;
        loadItems();
        this.categoryAdapter.notifyDataSetChanged();
        restartHideTimer();
    }

    public void dismiss() {
        this.menuWindow.dismiss();
    }

    /**
     * Cancels the pending auto-hide and returns focus and category to their start state; itemIndex
     * is left as it is.
     */
    public void reset() {
        this.handler.removeCallbacks(this.hideTask);
        focusColumn = this.categoryFirst ? 1 : -1;
        categoryIndex = 0;
        this.categoryAdapter.notifyDataSetChanged();
    }

    /**
     * Reads the highlighted entry and its category name, maps the name to an option number,
     * performs that option's action and then redraws the entries. A category name that matches
     * none of the cases gives -1, which only redraws.
     */
    public final void applySelection() {
        String item = this.groups.get(categoryIndex).paths.get(itemIndex);
        String title = this.groups.get(categoryIndex).name;
        int option;
        // A switch on hashCode with an equals check in each case is the usual expansion of a
        // switch on strings; the equals check keeps a different name with the same hash from
        // matching.
        switch (title.hashCode()) {
            case 67316076:
                option = title.equals(decodeText("").intern()) ? 8 : -1;
                break;
            case 635630334:
                option = title.equals(decodeText("").intern()) ? 10 : -1;
                break;
            case 660855327:
                option = title.equals(decodeText("").intern()) ? 4 : -1;
                break;
            case 781717710:
                option = title.equals(decodeText("").intern()) ? 7 : -1;
                break;
            case 810714924:
                option = title.equals(decodeText("").intern()) ? 9 : -1;
                break;
            case 928183580:
                option = title.equals(decodeText("").intern()) ? 6 : -1;
                break;
            case 932176382:
                option = title.equals(decodeText("").intern()) ? 1 : -1;
                break;
            case 1002714896:
                option = title.equals(decodeText("").intern()) ? 0 : -1;
                break;
            case 1081946996:
                option = title.equals(decodeText("").intern()) ? 2 : -1;
                break;
            case 1105199167:
                option = title.equals(decodeText("").intern()) ? 5 : -1;
                break;
            case 1200063975:
                option = title.equals(decodeText("").intern()) ? 3 : -1;
                break;
            default:
                option = -1;
                break;
        }
        String message;
        switch (option) {
            case 0: {
                if (this.callback != null) {
                    PlayerActivity.MenuCallback menuCallback = (PlayerActivity.MenuCallback) this.callback;
                    // The chosen entry's position becomes the source index before the activity is
                    // told to switch.
                    ChannelList.sourceIndex = itemIndex;
                    PlayerActivity.onIndexSelected(menuCallback.activity);
                }
                break;
            }
            case 1: {
                // The scale is saved first so it persists, and then it is applied to both the view
                // and the player so the change shows at once.
                MySettings.get().saveScreenScale(itemIndex);
                if (this.callback != null) {
                    PlayerActivity.MenuCallback menuCallback = (PlayerActivity.MenuCallback) this.callback;
                    menuCallback.activity.videoView.setScreenScale(itemIndex);
                    menuCallback.activity.videoPlayer.setScreenScale(itemIndex);
                }
                break;
            }
            case 2: {
                MySettings.get().saveMediaCodec(itemIndex);
                if (this.callback != null) {
                    PlayerActivity activity = ((PlayerActivity.MenuCallback) this.callback).activity;
                    // The flag is set before replay() so the restart uses the newly saved codec.
                    activity.videoView.codecChanged = true;
                    activity.replay();
                }
                break;
            }
            case 3: {
                // The entry text itself is the key that is toggled. The toast suffix is picked
                // after the toggle, so it shows the new state, and the channel list is rebuilt so
                // the hidden set takes effect.
                MySettings.get().toggleHideCategory(item);
                String suffix;
                if (MySettings.get().isCategoryHide(item)) {
                    suffix = decodeText("").intern();
                } else {
                    suffix = decodeText("").intern();
                }
                AppUtils.showToast(item + suffix);
                if (this.callback != null) {
                    PlayerActivity.MenuCallback menuCallback = (PlayerActivity.MenuCallback) this.callback;
                    PlayerActivity.channels = new ChannelList(menuCallback.activity.channelSource);
                    menuCallback.activity.refreshChannels();
                }
                break;
            }
            case 4:
                // The options from here to case 6 only save a value; nothing is refreshed right
                // away.
                MySettings.get().saveChannelListStyle(itemIndex);
                break;
            case 5:
                MySettings.get().saveTimeOut(itemIndex);
                break;
            case 6:
                MySettings.get().saveProvince(item);
                break;
            case 7: {
                if (this.callback != null) {
                    PlayerActivity.MenuCallback menuCallback = (PlayerActivity.MenuCallback) this.callback;
                    // Entry positions 0 to 3 each open one editor in the activity; any other
                    // position does nothing.
                    if (itemIndex == 0) {
                        PlayerActivity.editChannelUrl(menuCallback.activity);
                    } else if (itemIndex == 1) {
                        PlayerActivity.editHostUrl(menuCallback.activity);
                    } else if (itemIndex == 2) {
                        PlayerActivity.editSplashPng(menuCallback.activity);
                    } else if (itemIndex == 3) {
                        PlayerActivity.editUserAgent(menuCallback.activity);
                    }
                }
                break;
            }
            case 8:
                // The saved value comes from optionValues by position rather than from the entry
                // text.
                MySettings.get().saveSortOption(optionValues.get(itemIndex));
                message = decodeText("").intern();
                AppUtils.showToast(message);
                break;
            case 9:
                // The entries in this group are matched by their text, not their position. Each
                // one toggles a flag and shows a toast chosen from the state after the toggle.
                if (item.equals(decodeText("").intern())) {
                    MySettings.get().toggleShowTime();
                    message = MySettings.get().isShowTime() ? decodeText("").intern() : decodeText("").intern();
                    AppUtils.showToast(message);
                } else if (item.equals(decodeText("").intern())) {
                    MySettings.get().toggleShowNetSpeed();
                    message = MySettings.get().isShowNetSpeed() ? decodeText("").intern() : decodeText("").intern();
                    AppUtils.showToast(message);
                } else if (item.equals(decodeText("").intern())) {
                    MySettings.get().toggleEyeProtectMode();
                    message = MySettings.get().isEyeProtectMode() ? decodeText("").intern() : decodeText("").intern();
                    AppUtils.showToast(message);
                } else if (item.equals(decodeText("").intern())) {
                    MySettings.get().toggleHideChannelNum();
                    message = MySettings.get().isChannelNumHide() ? decodeText("").intern() : decodeText("").intern();
                    AppUtils.showToast(message);
                } else if (item.equals(decodeText("").intern())) {
                    MySettings.get().toggleShiJiListStyle();
                    message = MySettings.get().isShiJiListStyle() ? decodeText("").intern() : decodeText("").intern();
                    AppUtils.showToast(message);
                } else if (item.equals(decodeText("").intern())) {
                    MySettings.get().toggleShowEpgList();
                    message = MySettings.get().isShowEpgList() ? decodeText("").intern() : decodeText("").intern();
                    AppUtils.showToast(message);
                } else if (item.equals(decodeText("").intern())) {
                    if (Drawable.createFromPath(this.context.getFilesDir() + decodeText("").intern()) != null) {
                        throw new NullPointerException();
                    }
                    // Opens the same full-screen info popup as the QR button, then closes the
                    // menu.
                    PopupWindow popupWindow = new PopupWindow(this.infoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    popupWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(191, 0, 0, 0)));
                    popupWindow.setFocusable(true);
                    popupWindow.setOutsideTouchable(true);
                    popupWindow.update();
                    popupWindow.showAtLocation(this.rootView, Gravity.START, 0, 0);
                    this.menuWindow.dismiss();
                } else if (item.equals(decodeText("").intern())) {
                    // Opens only on a click; pressing Enter on this entry does nothing.
                    if (this.selectedByClick) {
                        PlayerActivity.openFloatingPlayer(((PlayerActivity.MenuCallback) this.callback).activity);
                    }
                } else if (item.equals(decodeText("").intern())) {
                    // Half the screen width wide and as tall as its content, over an almost clear
                    // background (alpha 3 of 255).
                    this.qrWindow = new PopupWindow(this.qrView, ScreenConfig.screenSize.x / 2, ViewGroup.LayoutParams.WRAP_CONTENT);
                    this.qrWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(3, 0, 0, 0)));
                    this.qrWindow.setFocusable(true);
                    this.qrWindow.setOutsideTouchable(true);
                    this.qrWindow.update();
                    this.qrWindow.showAtLocation(this.rootView, Gravity.CENTER, 0, 0);
                    this.menuWindow.dismiss();
                    // Focus moves to the button so a remote's centre key can press it.
                    this.qrButton.requestFocus();
                }
                break;
            case 10:
                // The entries in this group are also matched by text and toggle a flag, with a
                // toast that reports the state after the toggle.
                if (item.equals(decodeText("").intern())) {
                    MySettings.get().toggleExitStyle();
                    message = MySettings.get().isQuickExitStyle() ? decodeText("").intern() : decodeText("").intern();
                    AppUtils.showToast(message);
                } else if (item.equals(decodeText("").intern())) {
                    MySettings.get().toggleUseP2p();
                    // The P2P and WebDiy services are started only when the toggle turns them on;
                    // turning them off only changes the setting and the toast.
                    if (MySettings.get().isUseP2P()) {
                        if (this.callback != null) {
                            PlayerActivity.startP2p(((PlayerActivity.MenuCallback) this.callback).activity);
                        }
                        message = decodeText("").intern();
                    } else {
                        message = decodeText("").intern();
                    }
                    AppUtils.showToast(message);
                } else if (item.equals(decodeText("").intern())) {
                    MySettings.get().toggleUseWebDiy();
                    if (MySettings.get().isUseWebDiy()) {
                        if (this.callback != null) {
                            PlayerActivity.startWebDiy(((PlayerActivity.MenuCallback) this.callback).activity);
                        }
                        message = decodeText("").intern();
                    } else {
                        message = decodeText("").intern();
                    }
                    AppUtils.showToast(message);
                } else if (item.equals(decodeText("").intern())) {
                    MySettings.get().toggleRememberPlay();
                    message = MySettings.get().isRememberPlay() ? decodeText("").intern() : decodeText("").intern();
                    AppUtils.showToast(message);
                } else if (item.equals(decodeText("").intern())) {
                    MySettings.get().toggleRememberURLIndex();
                    message = MySettings.get().isRememberURLIndex() ? decodeText("").intern() : decodeText("").intern();
                    AppUtils.showToast(message);
                } else if (item.equals(decodeText("").intern())) {
                    MySettings.get().toggleSwitchChannelInAll();
                    message = MySettings.get().isSwitchChannelInAll() ? decodeText("").intern() : decodeText("").intern();
                    AppUtils.showToast(message);
                } else if (item.equals(decodeText("").intern())) {
                    MySettings.get().toggleStartAtPowerOn();
                    message = MySettings.get().isStartAtPowerOn() ? decodeText("").intern() : decodeText("").intern();
                    AppUtils.showToast(message);
                } else if (item.equals(decodeText("").intern())) {
                    MySettings.get().toggleSwitchStyle();
                    message = MySettings.get().isReverseSwitchStyle() ? decodeText("").intern() : decodeText("").intern();
                    AppUtils.showToast(message);
                } else if (item.equals(decodeText("").intern())) {
                    MySettings.get().toggleShowSeekBack();
                    message = MySettings.get().isShowSeekBack() ? decodeText("").intern() : decodeText("").intern();
                    AppUtils.showToast(message);
                } else if (item.equals(decodeText("").intern())) {
                    // The single-line field collects the confirmation text. The positive button
                    // hands this menu and the field to ResetConfirmListener, and the negative
                    // button uses a shared cancel listener.
                    EditText editText = new EditText(this.context);
                    editText.setSingleLine();
                    AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
                    builder.setTitle(decodeText("").intern());
                    builder.setMessage(decodeText("").intern());
                    builder.setView(editText);
                    builder.setPositiveButton(decodeText("").intern(), new ResetConfirmListener(this, editText));
                    builder.setNegativeButton(decodeText("").intern(), DialogCancelListener.INSTANCE);
                    builder.show();
                }
                break;
            default:
                break;
        }
        // Redraws every entry after any option so that rows showing the current state change.
        this.itemAdapter.notifyDataSetChanged();
    }

    /**
     * The window is created on the first call and reused after that. It is as wide as its content,
     * fills the height and sits at the end edge. Setting focus, reloading the entries and
     * requesting focus on the menu view let onKey receive the remote's keys at once, and the timer
     * starts the ten-second auto-hide.
     */
    public void show() {
        if (this.menuWindow == null) {
            this.menuWindow = new PopupWindow(this.menuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            this.menuWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            this.menuWindow.setFocusable(true);
            this.menuWindow.setOutsideTouchable(true);
            this.menuWindow.update();
            this.menuWindow.setOnDismissListener(new DismissListener(this));
        }
        this.menuWindow.showAtLocation(this.rootView, Gravity.END, 0, 0);
        if (this.categoryFirst) {
            focusColumn = 1;
        } else {
            focusColumn = -1;
        }
        loadItems();
        this.categoryAdapter.notifyItemChanged(categoryIndex);
        this.menuView.requestFocus();
        restartHideTimer();
    }

    /**
     * Declares no abstract methods; the menu reaches the activity by casting callback to
     * PlayerActivity.MenuCallback.
     */
    public interface PlayerCallback {
        private static String decodeCallbackText(String input) {
            StringBuilder result = new StringBuilder();
            char[] chars = input.toCharArray();
            for (int i = 0; i < chars.length; i++) {
                switch (i % 4) {
                    case 0:
                        result.append((char) (chars[i] ^ 0x3925f));
                        break;
                    case 1:
                        result.append((char) (chars[i] ^ 0x58395c1f));
                        break;
                    case 2:
                        result.append((char) (chars[i] ^ 0xdb02d5fb));
                        break;
                    default:
                        result.append((char) ~chars[i]);
                        break;
                }
            }
            return result.toString();
        }
    }
}
