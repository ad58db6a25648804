/*
 * Text helpers: one replaces a fixed set of HTML entities with plain characters, and two
 * setWordColor overloads colour words. One overload builds a SpannableString from index ranges,
 * and the other wraps words in <font> tags. The same entity table drives verification, which
 * widens a coloured range when the text it covers is itself one of the replacement strings.
 */
package com.zalsalix.parent.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

import com.zalsalix.parent.bean.WordColorInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HtmlFormat {

    /**
     * Maps each entity to its replacement; HashMap order is unspecified, but no replacement
     * contains another entity, so order does not change the result.
     */
    private static Map<String,String> htmlArr = new HashMap<>();
    static {
        htmlArr.put("&ldquo;","\u201c");
        htmlArr.put("&rsquo;","'");
        htmlArr.put("&rdquo;","\u201d");
        htmlArr.put("&hellip;"," ... ");
        htmlArr.put("&nbsp;"," ");
        htmlArr.put("&middot;","·");
    }

    public static String checkHtml(String text){
        String newText = text;
        Iterator<Map.Entry<String, String>> iterator = htmlArr.entrySet().iterator();
        while (iterator.hasNext()){
            Map.Entry<String, String> next = iterator.next();
            // Example: "a&nbsp;b&hellip;" becomes "a b ... ".
            newText = newText.replace(next.getKey(),next.getValue());
        }
        return newText;
    }

    public static int verification(String newWord){
        // Returns the length of newWord when it equals one of the replacement values, otherwise 0;
        // for example " ... " gives 5 and "·" gives 1.
        int rdquo = htmlArr.values().contains(newWord)?newWord.length():0;
        return rdquo;
    }

    public static SpannableString setWordColor(List<WordColorInfo> listColors, String newWordArr) {
        SpannableString span = new SpannableString(newWordArr);
        for (WordColorInfo wordColorInfo : listColors) {
            // Three cases by range: an end inside the text colours start to end, widened for
            // replacement strings; a start past the text is skipped; otherwise the colour runs
            // from start to the end of the text.
            if(wordColorInfo.getEnd()<span.length()){
                int start = wordColorInfo.getStart();
                int end = wordColorInfo.getEnd();
                String s = newWordArr.substring(start, end);
                // A range covering exactly "..." grows by 3, so start 4 and end 7 become 4 to 10;
                // a range covering one replacement value grows by that value's length. Math.min
                // then keeps the end inside the text.
                if(s.equals("...")){
                    end += 3;
                }else{
                    end += verification(s);
                }
                end = Math.min(end, span.length());
                // SPAN_EXCLUSIVE_INCLUSIVE: text inserted at the end of the range takes the
                // colour, and text inserted at its start does not.
                span.setSpan(new ForegroundColorSpan(wordColorInfo.getColor()), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }else if(wordColorInfo.getStart()>newWordArr.length()){
                continue;
            }else{
                span.setSpan(new ForegroundColorSpan(wordColorInfo.getColor()), wordColorInfo.getStart(), span.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }
        return span;
    }

    public static String setWordColor(List<WordColorInfo> listColors, String newWordArr,String colorDef) {
        String src = newWordArr;
        // Each word is matched as stored, then with a capitalised first letter, and every
        // occurrence of the chosen form is wrapped in a font tag with getColors; if neither form
        // occurs, the replace changes nothing.
        for (int i = 0; i < listColors.size(); i++) {
            WordColorInfo wordColorInfo = listColors.get(i);
            String world = wordColorInfo.getWorld();
            if(src.indexOf(world)>-1){//先按原样匹配，不行再试首字母大写
                world = wordColorInfo.getWorld();
            }else if(world.length()==1){
                if(src.indexOf(world.toUpperCase())>-1){
                    world = world.toUpperCase();
                }
            }else if(world.length()>1){
                if(src.indexOf(world.substring(0,1).toUpperCase()+world.substring(1))>-1){
                    world = world.substring(0,1).toUpperCase()+world.substring(1);
                }
            }
            src = src.replace(world,"<font color='"+wordColorInfo.getColors()+"'>"+world+"</font>");
       }
        Log.i("setWordColor", "setWordColor----------->"+src);
        // colorDef is prepended exactly as given; the result is HTML markup to be rendered, not
        // plain text.
        return colorDef+src;
    }

}
