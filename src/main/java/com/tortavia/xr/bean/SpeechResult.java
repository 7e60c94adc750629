package com.tortavia.xr.bean;

import java.util.List;

/**
 * One result chunk of the iFlytek speech recognizer: ls marks the last chunk, ws holds the
 * recognized words, each with its candidate list cw whose w is the text.
 */
public class SpeechResult {

    /**
     * false on every chunk except the last. A missing field also reads as false.
     */
    private boolean ls;
    private List<WsEntity> ws;

    public boolean isLs() {
        return ls;
    }

    public List<WsEntity> getWs() {
        return ws;
    }

    public static class WsEntity {
        private List<CwEntity> cw;

        public List<CwEntity> getCw() {
            return cw;
        }
    }

    public static class CwEntity {
        private String w;

        public String getW() {
            return w;
        }
    }
}
