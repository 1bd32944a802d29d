/*
 * Lists the capture texts of a Matcher that has already matched, group 0 first. groupValues needs
 * a successful match, since Matcher.group throws otherwise.
 */
package unnamed;

import java.util.ArrayList;
import java.util.regex.Matcher;

/** A whole-text regex match (Kotlin's MatchResult), as the shadowsocks parser reads it. */
public final class RegexMatch {
    private final Matcher matcher;

    public RegexMatch(Matcher matcher, CharSequence input) {
        this.matcher = matcher;
    }

    /** Group 0, the whole match, then each group; "" for a group that took no part. */
    public GroupValueList groupValues() {
        GroupValueList values = new GroupValueList();
        for (int i = 0; i <= matcher.groupCount(); i++) {
            String value = matcher.group(i);
            // A blank entry instead of a skip keeps index i on group i, so the pattern (a)(b)? on
            // "a" gives ["a", "a", ""].
            values.add(value != null ? value : "");
        }
        return values;
    }
}

/** The group texts of a RegexMatch. */
final class GroupValueList extends ArrayList<String> {
}
