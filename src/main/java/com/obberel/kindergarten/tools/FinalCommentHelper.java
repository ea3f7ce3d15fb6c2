package com.obberel.kindergarten.tools;

/**
 * Each box type value equals the number of emoji columns in a single-choice row.
 */
public class FinalCommentHelper {

    /**
     * 单选一行 ,两列表情评价
     */
    public static final int BOXTYPE_2 = 2;
    /**
     * 单选一行 ,三列表情评价
     */
    public static final int BOXTYPE_3 = 3;
    /**
     * 单选一行 ,四列表情评价
     */
    public static final int BOXTYPE_4 = 4;


}
