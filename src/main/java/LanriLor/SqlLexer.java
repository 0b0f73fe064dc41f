package LanriLor;

import java.util.List;

/**
 * Splits SQL text into tokens. Names (letters, digits, _ @ # $, dotted parts) are Identifiers, and
 * so are "?", "*", "{" and "}"; "..", [..] and `..` are quoted Identifiers; '..' is a quoted Str;
 * NULL, TRUE and FALSE are Null and Bool; "--" and block comments are Comments; "<>" is read as "!=".
 */
public class SqlLexer
{
    public static void skipComments(TokenStream ts)
    {
        while (ts.peek().kind == TokenType.Comment)
        {
            ts.next();
        }
    }

    /** Adds the tokens of sql to tokens and their start and end offsets to spans. */
    static void scan(String sql, List<Token> tokens, List<int[]> spans) throws SqlException
    {
        int n = sql.length(), i = 0;
        while (i < n)
        {
            char c = sql.charAt(i);
            int start = i;
            Token t;
            if (Character.isWhitespace(c))
            {
                i++;
                continue;
            }
            else if (sql.startsWith("--", i) || sql.startsWith("/*", i))
            {
                boolean line = c == '-';
                int end = sql.indexOf(line ? "\n" : "*/", i + 2);
                end = end < 0 ? n : end;
                t = new Token(sql.substring(i + 2, end).trim(), TokenType.Comment);
                i = Math.min(n, end + (line ? 1 : 2));
            }
            else if (c == '\'' || c == '"' || c == '[' || c == '`')
            {
                char close = c == '[' ? ']' : c;
                StringBuilder sb = new StringBuilder();
                for (i++;; i++)
                {
                    if (i >= n)
                    {
                        throw new SqlException(Messages.format("Unterminated quoted text starting at position {0}.", start + 1));
                    }
                    if (sql.charAt(i) == close && (i + 1 >= n || sql.charAt(i + 1) != close))
                    {
                        break;
                    }
                    i += sql.charAt(i) == close ? 1 : 0;
                    sb.append(sql.charAt(i));
                }
                i++;
                t = new Token(sb.toString(), true, c == '\'' ? TokenType.Str : TokenType.Identifier);
            }
            else if (Character.isDigit(c) || (c == '.' || c == '-' || c == '+') && i + 1 < n && Character.isDigit(sql.charAt(i + 1)))
            {
                i++;
                while (i < n && (Character.isDigit(sql.charAt(i)) || sql.charAt(i) == '.'
                    || (sql.charAt(i) == 'e' || sql.charAt(i) == 'E') && i + 1 < n && (Character.isDigit(sql.charAt(i + 1)) || sql.charAt(i + 1) == '-')))
                {
                    i += Character.isDigit(sql.charAt(i)) || sql.charAt(i) == '.' ? 1 : 2;
                }
                t = new Token(sql.substring(start, i), TokenType.Number);
            }
            else if (isNameChar(c))
            {
                while (i < n && (isNameChar(sql.charAt(i)) || sql.charAt(i) == '.' && i + 1 < n && isNameChar(sql.charAt(i + 1))))
                {
                    i++;
                }
                String word = sql.substring(start, i);
                t = word.equalsIgnoreCase("NULL") ? new Token(word, TokenType.Null)
                    : word.equalsIgnoreCase("TRUE") || word.equalsIgnoreCase("FALSE") ? new Token(word, TokenType.Bool)
                    : new Token(word, TokenType.Identifier);
            }
            else if (c == '?' || c == '*' || c == '{' || c == '}')
            {
                i++;
                t = new Token(String.valueOf(c), TokenType.Identifier);
            }
            else
            {
                String two = sql.substring(i, Math.min(n, i + 2));
                boolean pair = two.equals("<=") || two.equals(">=") || two.equals("<>") || two.equals("!=");
                i += pair ? 2 : 1;
                t = new Token(two.equals("<>") ? "!=" : sql.substring(start, i), TokenType.Operator);
            }
            tokens.add(t);
            spans.add(new int[] { start, i });
        }
    }

    private static boolean isNameChar(char c)
    {
        return Character.isLetterOrDigit(c) || c == '_' || c == '@' || c == '#' || c == '$';
    }
}
