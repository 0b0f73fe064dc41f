/*
 * Work is lazy: a parser holds a byte array and start position, parses on the first getFilter call
 * and keeps the resulting DerReader. parseFilterBody reads the opening '(' and then either an '&',
 * '|' or '!' composite, whose bracketed children each get their own FilterParser from
 * nextSubFilter and are parsed recursively, or a single item handled by parseItem. parseItem turns
 * the attribute, operator and value into equality, ordering, approximate, presence, substring or
 * extensible-match elements, decoding backslash escapes through unescape. Running past the array
 * end becomes DecodeException 335.
 */
package LanriLor;

import java.io.ByteArrayOutputStream;

/**
 * Parses an LDAP search filter string into its BER encoding.
 */
class FilterParser
{
    private byte[] data;
    private int pos;
    private DerReader filter;
    
    FilterParser(final byte[] data, final int pos) {
        this.filter = null;
        this.data = data;
        this.pos = pos;
    }
    
    /**
     * Skips whitespace, then scans one balanced bracketed group, stepping over the byte after each
     * backslash. It returns a parser at the group's '(' and leaves pos after its matching ')'; any
     * other first byte, such as the parent's own ')', gives null and ends the child list. At
     * "(a=1)(b=2))" it returns a parser at 0 and stops at 5; an unclosed group throws 335.
     */
    private FilterParser nextSubFilter() throws DecodeException {
        while (this.data[this.pos] == ' ' || (this.data[this.pos] >= '\t' && this.data[this.pos] <= '\r')) {
            ++this.pos;
        }
        int parenCount = 0;
        final int start = this.pos;
        if (this.data[this.pos] != 40) {
            return null;
        }
        while (this.pos < this.data.length) {
            switch (this.data[this.pos++]) {
                case 40: {
                    ++parenCount;
                    break;
                }
                case 41: {
                    --parenCount;
                    break;
                }
                case 92: {
                    ++this.pos;
                    break;
                }
                default: {}
            }
            if (parenCount == 0) {
                return new FilterParser(this.data, start);
            }
        }
        throw new DecodeException(335, "Error in filter.");
    }
    
    // extensible match: attr[:dn][:rule]:=value
    private void addMatchRule(final DerReader filter, final String description, final byte[] value) {
        String rule = "";
        String attr = "";
        int pos = -1;
        // With ":dn" the rule starts four characters past its position, so "cn:dn:rule" gives
        // attribute "cn" and rule "rule", and "cn:dn" an empty rule. Otherwise the first ':'
        // splits them, so ":rule" gives an empty attribute.
        final boolean dnMatch = (pos = description.indexOf(":dn")) >= 0;
        if (dnMatch) {
            attr = description.substring(0, pos);
            rule = (pos + 4 <= description.length()) ? description.substring(pos + 4) : "";
        }
        else if ((pos = description.indexOf(":")) > -1) {
            attr = description.substring(0, pos);
            rule = description.substring(pos + 1);
        }
        else {
            attr = description;
        }
        // Context tags 129 to 132 carry the matching rule, type, value and dnAttributes flag. The
        // rule and type are left out when empty, the flag when false, and 169 closes the
        // extensible-match element.
        if (rule.length() > 0) {
            filter.addTaggedBytes(ByteUtil.encode(rule), 129);
        }
        if (attr.length() > 0) {
            filter.addTaggedBytes(ByteUtil.encode(attr), 130);
        }
        filter.addTaggedBytes(value, 131);
        if (dnMatch) {
            filter.addTaggedBoolean(dnMatch, 132);
        }
        filter.closeWithTag(169);
    }
    
    /**
     * Only the first '=' counts, and the byte before it picks the operator: '~' 168, '>' 165, '<'
     * 166, ':' extensible match; otherwise the type is settled while reading the value.
     */
    private DerReader parseItem() throws DecodeException {
        int oper = 0;
        final int start = this.pos;
        final DerReader res = new DerReader();
        DerReader res2 = null;
        try {
            while (this.data[this.pos] != 61) {
                ++this.pos;
            }
            switch (this.data[this.pos - 1]) {
                case 126: {
                    oper = 168;
                    break;
                }
                case 62: {
                    oper = 165;
                    break;
                }
                case 60: {
                    oper = 166;
                    break;
                }
                case 58: {
                    // Extensible match: the value runs to the first ')' after ":=", or to the end
                    // of the data, its escapes decoded. The result is wrapped in one more element.
                    final String attr = TextCodec.decodeRange(this.data, start, this.pos - 1 - start);
                    final ByteArrayOutputStream val = new ByteArrayOutputStream();
                    for (++this.pos; this.pos < this.data.length && this.data[this.pos] != 41;) {
                        val.write(this.unescape(this.data[this.pos++]));
                    }
                    this.addMatchRule(res, attr, val.toByteArray());
                    final DerReader result = new DerReader();
                    result.addElement(res);
                    return result;
                }
            }
            // The operator byte is cut off the attribute; "(age>=30)" gives attribute "age", tag
            // 165 and value "30".
            final int endPos = (oper == 0) ? this.pos : (this.pos - 1);
            final byte[] attr2 = new byte[endPos - start];
            System.arraycopy(this.data, start, attr2, 0, endPos - start);
            res.addOctetString(attr2);
            ++this.pos;
            // baos collects the current value chunk and is replaced after each '*'. oper doubles
            // as parser state: 0 nothing read yet, 135 a leading '*', 163 plain text, 164 a
            // substring filter whose chunks go into res2.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            while (true) {
                byte c = this.data[this.pos++];
                if (c == 42) {
                    // '*' : presence or substring filter
                    switch (oper) {
                        case 0: {
                            oper = 135;
                            break;
                        }
                        case 135: {
                            oper = 164;
                            break;
                        }
                        // Text before the first '*' becomes the initial chunk, tag 128; "(cn=ab*)"
                        // gives initial "ab", no final chunk and tag 164.
                        case 163: {
                            oper = 164;
                            res2 = new DerReader();
                            res2.addTaggedBytes(baos.toByteArray(), 128);
                            break;
                        }
                        // Middle chunks take tag 129; an empty one, as between "**", is dropped.
                        case 164: {
                            final byte[] bytes = baos.toByteArray();
                            if (bytes.length > 0) {
                                res2.addTaggedBytes(bytes, 129);
                            }
                            break;
                        }
                        // A '*' after '>=', '<=' or '~=' is rejected, as in "(a>=1*)".
                        default: {
                            throw new DecodeException(335, "Error in filter.");
                        }
                    }
                    baos = new ByteArrayOutputStream();
                    continue;
                }
                // ')' ends the item. "cn=*" becomes a presence filter holding only the attribute
                // name, "cn=" an equality match of the empty string. A substring filter adds its
                // non-empty final chunk (tag 130) and closes its sequence.
                if (c == 41) {
                    switch (oper) {
                        case 135: {
                            final DerReader dres = new DerReader();
                            dres.addTaggedBytes(attr2, oper);
                            return dres;
                        }
                        case 0:
                            oper = 163;
                        case 163:
                        case 165:
                        case 166:
                        case 168: {
                            res.addOctetString(baos.toByteArray());
                            break;
                        }
                        case 164: {
                            final byte[] bytes = baos.toByteArray();
                            if (bytes.length > 0) {
                                res2.addTaggedBytes(bytes, 130);
                            }
                            res2.closeSequence();
                            res.addElement(res2);
                            break;
                        }
                    }
                    res.closeWithTag(oper);
                    return res;
                }
                // The first plain byte settles the type: after a leading '*' it opens a substring
                // filter, else an equality match, 163.
                switch (oper) {
                    case 135: {
                        oper = 164;
                        res2 = new DerReader();
                        break;
                    }
                    case 0: {
                        oper = 163;
                        break;
                    }
                }
                baos.write(this.unescape(c));
            }
        }
        catch (ArrayIndexOutOfBoundsException e) {
            throw new DecodeException(335, "Error in filter: " + DecodeException.describe(e));
        }
    }
    
    /** Gives the value byte c, or the character it escapes, stepping pos past the escape. */
    private byte unescape(byte c) {
        if (c == 92) {
            // escaped character, either as two hex digits or literally
            if ((this.data[this.pos] >= 48 && this.data[this.pos] <= 57) || (this.data[this.pos] >= 65 && this.data[this.pos] <= 70) || (this.data[this.pos] >= 97 && this.data[this.pos] <= 102)) {
                c = HexCodec.decodeByte(this.data, this.pos);
                this.pos += 2;
            }
            else {
                c = this.data[this.pos++];
            }
        }
        return c;
    }
    
    /**
     * After '(' the next byte picks the composite tag: '&' 160, '|' 161, '!' 162; any other byte
     * means a single item, added to filter. Composite children are read until nextSubFilter finds
     * no '(', then closed under that tag; the composite's own ')' is not consumed here.
     */
    private void parseFilterBody() throws DecodeException {
        try {
            if (this.data[this.pos++] != 40) {
                throw new DecodeException(335, "Error in filter.");
            }
            this.filter = new DerReader();
            int oper = -1;
            switch (this.data[this.pos]) {
                case 38: {
                    oper = 160;
                    break;
                }
                case 124: {
                    oper = 161;
                    break;
                }
                case 33: {
                    oper = 162;
                    break;
                }
                default: {
                    this.filter.addElement(this.parseItem());
                    return;
                }
            }
            ++this.pos;
            FilterParser sfp;
            while ((sfp = this.nextSubFilter()) != null) {
                this.filter.addElement(sfp.getFilter());
            }
            this.filter.closeWithTag(oper);
        }
        catch (ArrayIndexOutOfBoundsException e) {
            throw new DecodeException(335, "Error in filter: " + DecodeException.describe(e));
        }
    }
    
    /**
     * Parses on the first call only, so later calls return the same DerReader.
     */
    DerReader getFilter() throws DecodeException {
        if (this.filter == null) {
            this.parseFilterBody();
        }
        return this.filter;
    }
}
