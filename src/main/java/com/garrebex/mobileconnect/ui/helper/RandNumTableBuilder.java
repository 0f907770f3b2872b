/*
 * Renders a random-number table string as a TableLayout of images. convertRowData cuts the string
 * into 12-character rows and puts an icon marker 'I' after each of the first two 4-character
 * groups. updateRandNumTable then builds one TableRow per row and one ImageView per character,
 * picking a digit, hyphen, letter A–F or icon image. Icons cycle through the eight icon drawables
 * across the whole table rather than restarting on each row.
 */
package com.garrebex.mobileconnect.ui.helper;

import android.content.Context;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.garrebex.mobileconnect.R;

public class RandNumTableBuilder {

    /**
     * The index equals the digit value, so the order must stay 0 to 9.
     */
    private static final int[] NUMBER_IMAGE_RES_IDS =
            {R.drawable.number0, R.drawable.number1, R.drawable.number2,
             R.drawable.number3, R.drawable.number4, R.drawable.number5,
             R.drawable.number6, R.drawable.number7, R.drawable.number8,
             R.drawable.number9};

    /**
     * Icons are used in this order and wrap back to the first after the eighth.
     */
    private static final int[] ICON_IMAGE_RES_IDS =
            {R.drawable.mcop_sun, R.drawable.mcop_cup,
             R.drawable.mcop_airplane, R.drawable.mcop_golf,
             R.drawable.mcop_racket, R.drawable.mcop_car, R.drawable.mcop_beer,
             R.drawable.mcop_snowman};

    interface ContentChar {
        final static char ICON_CHAR = 'I';
        final static char HYPHEN_CHAR = '-';

        final static char CHAR_A = 'A';
        final static char CHAR_B = 'B';
        final static char CHAR_C = 'C';
        final static char CHAR_D = 'D';
        final static char CHAR_E = 'E';
        final static char CHAR_F = 'F';
    }

    /**
     * 英字に対応する画像リソースIDを返します。
     */
    private static int createAlphabet(char alphabet) {
        // Any character other than uppercase A–F, lowercase included, falls back to the hyphen
        // image.
        int img = R.drawable.hyphen;
        if (alphabet == ContentChar.CHAR_A) {
            img = R.drawable.alphabet_a;
        } else if (alphabet == ContentChar.CHAR_B) {
            img = R.drawable.alphabet_b;
        } else if (alphabet == ContentChar.CHAR_C) {
            img = R.drawable.alphabet_c;
        } else if (alphabet == ContentChar.CHAR_D) {
            img = R.drawable.alphabet_d;
        } else if (alphabet == ContentChar.CHAR_E) {
            img = R.drawable.alphabet_e;
        } else if (alphabet == ContentChar.CHAR_F) {
            img = R.drawable.alphabet_f;
        }
        return img;
    }

    private static String[] convertRowData(String rowData) {
        if (rowData == null) {
            return new String[]{};
        }

        // 12文字毎に,が挿入
        String pattern = "(.{12})";
        // Example: "0123456789AB0123456789AB" becomes "0123456789AB,0123456789AB,". split drops
        // the trailing empty piece, and a last piece shorter than 12 becomes a short row. Commas
        // already in the input also split rows.
        rowData = rowData.replaceAll(pattern, "$1,");

        // 4文字毎に区切り文字挿入
        String[] rows = rowData.split(",");
        // On a 12-character row this matches once, on the first 8 characters: "0123456789AB"
        // becomes "0123I4567I89AB", 14 cells with 2 icons. A row shorter than 8 stays unchanged.
        pattern = "(.{4})(.{4})";
        String replacement = "$1" + String.valueOf(ContentChar.ICON_CHAR) +
                "$2" + String.valueOf(ContentChar.ICON_CHAR);
        for (int idx = 0; idx < rows.length; idx++) {
            rows[idx] = rows[idx].replaceAll(pattern, replacement);
        }
        return rows;
    }

    private static ImageView createImageView(Context context,
            char displayContent, int iconIdx, int maxHeight) {

        ImageView iv = new ImageView(context);
        iv.setAdjustViewBounds(true);
        iv.setMaxHeight(maxHeight);
        int resId;

        if (Character.isDigit(displayContent)) {
            // Character.digit always yields 0–9 for a character that isDigit accepts, so the array
            // index stays in bounds.
            int digit = Character.digit(displayContent, 10);
            resId = NUMBER_IMAGE_RES_IDS[digit];
        } else {
            if (displayContent == ContentChar.HYPHEN_CHAR) {
                resId = R.drawable.hyphen;
            } else if (displayContent == ContentChar.ICON_CHAR) {
                // 要素を表示
                resId = ICON_IMAGE_RES_IDS[iconIdx];
            } else {
                resId = createAlphabet(displayContent);
            }
        }
        // 図を設定
        iv.setImageResource(resId);
        iv.requestLayout();
        return iv;
    }

    private static TableRow createTableRow(Context context) {
        // Weight 1 gives every row an equal share of the table height.
        TableRow.LayoutParams rowParams =
                new TableRow.LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT, 1);

        TableRow row = new TableRow(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setLayoutParams(rowParams);
        return row;
    }

    /**
     * 乱数表画像をセットします。
     * 
     * @param randNumTable
     *            　乱数表画像TableLayout
     * @param rowData1
     *            　乱数表の文字列
     */
    public static void updateRandNumTable(TableLayout randNumTable,
            String rowData1) {

        // A missing table is ignored without error.
        if (randNumTable == null) {
            return;
        }

        Context context = randNumTable.getContext();
        // Clearing first lets repeated calls replace the previous table instead of appending to
        // it.
        randNumTable.removeAllViews();

        // 高さ調整のため
        ImageView dummy = new ImageView(context);
        dummy.setImageResource(R.drawable.number0);
        // The dummy view is never added to the layout. It only measures the digit-zero image so
        // that every cell is capped at that height.
        int maxHeight = dummy.getDrawable().getIntrinsicHeight();

        int iconIdx = 0;
        // A null string yields no rows, which leaves the table empty.
        String[] rows = convertRowData(rowData1);
        for (String cols : rows) {
            TableRow row = createTableRow(context);
            for (int col = 0; col < cols.length(); col++) {
                char displayContent = cols.charAt(col);
                // Weight 1 per cell splits the row width equally among its images.
                LayoutParams layoutParams =
                        new TableRow.LayoutParams(LayoutParams.MATCH_PARENT,
                                LayoutParams.MATCH_PARENT, 1);
                ImageView iv =
                        createImageView(context, displayContent, iconIdx,
                                maxHeight);
                row.addView(iv, layoutParams);
                if (displayContent == ContentChar.ICON_CHAR) {
                    iconIdx++;
                    // The counter advances only after an icon and carries across rows. With 2
                    // icons per row, rows 1–4 use icons 0–7 and row 5 starts again at 0.
                    iconIdx = iconIdx % ICON_IMAGE_RES_IDS.length;
                }
            }

            // rowを表示
            LayoutParams params =
                    new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                            LayoutParams.MATCH_PARENT, 1);
            randNumTable.addView(row, params);
        }
    }
}
