/*
 * Holds the text for one game's displays: five main-screen lines, five detail-screen lines, up to
 * five parallel prize-list columns and how many columns are in use, all read and written through
 * plain accessors. The text lines start as empty strings, while the column arrays start unset.
 * toString joins all of it into one string with CRLF line breaks.
 */
package com.calvidor.scratcher;

import java.io.Serializable;

public class ScratcherText implements Serializable {

    /**
     * Starting as empty strings keeps toString from printing "null" for any line that was never
     * set.
     */
    private String mainScreenTextLine1 = "";
    private String mainScreenTextLine2 = "";
    private String mainScreenTextLine3 = "";
    private String mainScreenTextLine4 = "";
    private String mainScreenTextLine5 = "";

    private String detailScreenTextLine1 = "";
    private String detailScreenTextLine2 = "";
    private String detailScreenTextLine3 = "";
    private String detailScreenTextLine4 = "";
    private String detailScreenTextLine5 = "";

    /**
     * The columns are parallel arrays, so index i across them forms one prize row.
     */
    private String[] prizeListTextColumn1;
    private String[] prizeListTextColumn2;
    private String[] prizeListTextColumn3;
    private String[] prizeListTextColumn4;
    private String[] prizeListTextColumn5;

    /**
     * This count chooses how many columns toString prints, and it must not be more than the number
     * of column arrays that are set.
     */
    private int prizeListTextColumnCount = 0;

    public String getDetailScreenTextLine1() {
        return detailScreenTextLine1;
    }

    public String getDetailScreenTextLine2() {
        return detailScreenTextLine2;
    }

    public String getDetailScreenTextLine3() {
        return detailScreenTextLine3;
    }

    public String getDetailScreenTextLine4() {
        return detailScreenTextLine4;
    }

    public String getDetailScreenTextLine5() {
        return detailScreenTextLine5;
    }

    public String getMainScreenTextLine1() {
        return mainScreenTextLine1;
    }

    public String getMainScreenTextLine2() {
        return mainScreenTextLine2;
    }

    public String getMainScreenTextLine3() {
        return mainScreenTextLine3;
    }

    public String getMainScreenTextLine4() {
        return mainScreenTextLine4;
    }

    public String getMainScreenTextLine5() {
        return mainScreenTextLine5;
    }

    /**
     * The array itself is returned, so changes the caller makes to its elements also change this
     * object.
     */
    public String[] getPrizeListTextColumn1() {
        return prizeListTextColumn1;
    }

    public String[] getPrizeListTextColumn2() {
        return prizeListTextColumn2;
    }

    public String[] getPrizeListTextColumn3() {
        return prizeListTextColumn3;
    }

    public String[] getPrizeListTextColumn4() {
        return prizeListTextColumn4;
    }

    public String[] getPrizeListTextColumn5() {
        return prizeListTextColumn5;
    }

    public int getPrizeListTextColumnCount() {
        return prizeListTextColumnCount;
    }

    public void setDetailScreenTextLine1(String detailScreenTextLine1) {
        this.detailScreenTextLine1 = detailScreenTextLine1;
    }

    public void setDetailScreenTextLine2(String detailScreenTextLine2) {
        this.detailScreenTextLine2 = detailScreenTextLine2;
    }

    public void setDetailScreenTextLine3(String detailScreenTextLine3) {
        this.detailScreenTextLine3 = detailScreenTextLine3;
    }

    public void setDetailScreenTextLine4(String detailScreenTextLine4) {
        this.detailScreenTextLine4 = detailScreenTextLine4;
    }

    public void setDetailScreenTextLine5(String detailScreenTextLine5) {
        this.detailScreenTextLine5 = detailScreenTextLine5;
    }

    public void setMainScreenTextLine1(String mainScreenTextLine1) {
        this.mainScreenTextLine1 = mainScreenTextLine1;
    }

    public void setMainScreenTextLine2(String mainScreenTextLine2) {
        this.mainScreenTextLine2 = mainScreenTextLine2;
    }

    public void setMainScreenTextLine3(String mainScreenTextLine3) {
        this.mainScreenTextLine3 = mainScreenTextLine3;
    }

    public void setMainScreenTextLine4(String mainScreenTextLine4) {
        this.mainScreenTextLine4 = mainScreenTextLine4;
    }

    public void setMainScreenTextLine5(String mainScreenTextLine5) {
        this.mainScreenTextLine5 = mainScreenTextLine5;
    }

    /**
     * The reference is kept as given, without a copy.
     */
    public void setPrizeListTextColumn1(String[] prizeListTextColumn1) {
        this.prizeListTextColumn1 = prizeListTextColumn1;
    }

    public void setPrizeListTextColumn2(String[] prizeListTextColumn2) {
        this.prizeListTextColumn2 = prizeListTextColumn2;
    }

    public void setPrizeListTextColumn3(String[] prizeListTextColumn3) {
        this.prizeListTextColumn3 = prizeListTextColumn3;
    }

    public void setPrizeListTextColumn4(String[] prizeListTextColumn4) {
        this.prizeListTextColumn4 = prizeListTextColumn4;
    }

    public void setPrizeListTextColumn5(String[] prizeListTextColumn5) {
        this.prizeListTextColumn5 = prizeListTextColumn5;
    }

    /**
     * Set this after the columns it covers, because a count of 1 or more with column 1 unset makes
     * toString throw.
     */
    public void setPrizeListTextColumnCount(int prizeListTextColumnCount) {
        this.prizeListTextColumnCount = prizeListTextColumnCount;
    }

    @Override
    public String toString() {
        // Fields are joined with " | ", and each section ends with "\r\n".
        String s = "Main Screen: " + mainScreenTextLine1 + " | " + mainScreenTextLine2 + " | " + mainScreenTextLine3 + " | " + mainScreenTextLine4 + " | " + mainScreenTextLine5 + "\r\n";
        s += "Detail Screen: " + detailScreenTextLine1 + " | " + detailScreenTextLine2 + " | " + detailScreenTextLine3 + " | " + detailScreenTextLine4 + " | " + detailScreenTextLine5 + "\r\n";

        // A count not in the cases below adds no prize rows.
        switch (prizeListTextColumnCount) {
            case 1:
                // The row count comes from column 1, so every other column printed must be at
                // least as long as column 1.
                for (int i = 0; i < prizeListTextColumn1.length; i++) {
                    s += "Prize List: " + prizeListTextColumn1[i] + "\r\n";
                }
                break;
            case 2:
                for (int i = 0; i < prizeListTextColumn1.length; i++) {
                    s += "Prize List: " + prizeListTextColumn1[i] + " | " + prizeListTextColumn2[i] + "\r\n";
                }
                break;
            case 3:
                for (int i = 0; i < prizeListTextColumn1.length; i++) {
                    s += "Prize List: " + prizeListTextColumn1[i] + " | " + prizeListTextColumn2[i] + " | " + prizeListTextColumn3[i] + "\r\n";
                }
                break;
            case 4:
                for (int i = 0; i < prizeListTextColumn1.length; i++) {
                    s += "Prize List: " + prizeListTextColumn1[i] + " | " + prizeListTextColumn2[i] + " | " + prizeListTextColumn3[i] + " | " + prizeListTextColumn4[i] + "\r\n";
                }
                break;
        }
        return s;
    }
}
