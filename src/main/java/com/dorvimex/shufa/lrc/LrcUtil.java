package com.dorvimex.shufa.lrc;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parses lesson text in LRC form: one "[mm:ss.xx]text" line per sentence, ending with a line
 * that has a time and no text ("[mm:ss.xx]"), which marks the end of the last sentence.
 */
public class LrcUtil {

    private static final Pattern LINE = Pattern.compile("^\\[(\\d+):(\\d+)(?:[.:](\\d+))?](.*)$");

    /** End of the last sentence of the text parsed last, in ms. */
    private static long sTime;

    /**
     * The timed lines in order. Each line ends where the next starts. The last element is always
     * the end marker (empty text); one is added at the last line's start if the text has none.
     */
    public static List<LrcBean> parseStr2List(String str) {
        List<LrcBean> list = new ArrayList<>();
        if (str != null) {
            for (String line : str.split("\\r?\\n|\\r")) {
                Matcher m = LINE.matcher(line.trim());
                if (!m.matches()) {
                    continue;
                }
                long time = Long.parseLong(m.group(1)) * 60000 + Long.parseLong(m.group(2)) * 1000
                        + fractionMillis(m.group(3));
                list.add(new LrcBean(m.group(4).trim(), time));
            }
        }
        if (list.isEmpty() || !list.get(list.size() - 1).getLrc().isEmpty()) {
            long last = list.isEmpty() ? 0 : list.get(list.size() - 1).getStart();
            list.add(new LrcBean("", last));
        }
        for (int i = 0; i < list.size() - 1; i++) {
            list.get(i).setEnd(list.get(i + 1).getStart());
        }
        sTime = list.get(list.size() - 1).getStart();
        return list;
    }

    /** End time in ms of the text parsed last (by parseStr2List or LrcView.setLrc). */
    public static long getTime() {
        return sTime;
    }

    // "5" = 500 ms, "50" = 500 ms, "500" = 500 ms.
    private static long fractionMillis(String fraction) {
        if (fraction == null || fraction.isEmpty()) {
            return 0;
        }
        String ms = (fraction + "00").substring(0, 3);
        return Long.parseLong(ms);
    }
}
