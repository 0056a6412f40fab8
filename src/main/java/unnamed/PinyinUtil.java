/*
 * Converts Chinese text to toneless lowercase pinyin with pinyin4j, and maps a list of names
 * through that conversion.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtil {
    /**
     * Concatenates one reading per char with no separator; a null argument throws
     * NullPointerException.
     */
    public static String getPinYin(String hanzi) throws BadHanyuPinyinOutputFormatCombination {
        String hanzi_pinyin = "";
        char[] hanzichars = hanzi.toCharArray();
        for (int index = 0; index < hanzichars.length; index++) {
            char hz = hanzichars[index];
            HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
            format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
            format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
            // With this setting ü is written as "u:".
            format.setVCharType(HanyuPinyinVCharType.WITH_U_AND_COLON);
            String[] hanziPinyin_array = PinyinHelper.toHanyuPinyinStringArray(hz, format);
            // pinyin4j returns null for non-Chinese characters, so digits, Latin letters and
            // punctuation are copied unchanged, for example "a1" stays "a1".
            if (hanziPinyin_array != null) {
                // Only the first reading is used, so a character with several pronunciations
                // always maps to the same one.
                hanzi_pinyin = TextHelper.newStringBuilder(hanzi_pinyin).append(hanziPinyin_array[0]).toString();
            } else {
                hanzi_pinyin = TextHelper.newStringBuilder(hanzi_pinyin).append(hanzichars[index]).toString();
            }
        }
        return hanzi_pinyin;
    }

    public static List<String> getPinyinList(List<String> groupItemList) {
        List<String> resultList = new ArrayList<>();
        for (String name : groupItemList) {
            try {
                resultList.add(getPinYin(name));
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
        }
        return resultList;
    }
}
