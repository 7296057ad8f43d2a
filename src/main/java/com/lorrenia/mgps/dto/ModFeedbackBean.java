package com.lorrenia.mgps.dto;

/**
 * The feedback message that ModRewardDialog shows: title, content, button text and the WeChat id
 * that its button copies.
 */
public class ModFeedbackBean {
    private String title;
    private String content;
    private String btn_title;
    /**
     * Kept as given. ModRewardDialogTest shows the dialog trims it before copying: " wx123 "
     * becomes "wx123".
     */
    private String wx_num;

    public ModFeedbackBean(String title, String content, String btn_title, String wx_num) {
        this.title = title;
        this.content = content;
        this.btn_title = btn_title;
        this.wx_num = wx_num;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getBtn_title() {
        return btn_title;
    }

    public String getWx_num() {
        return wx_num;
    }
}
