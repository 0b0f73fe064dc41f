/*
 * Translates fixed English error patterns into Japanese through one shared instance. The static
 * format and newException pass that instance to Localizer. translate looks up the exact English
 * pattern only when the language equals Localizer.JAPANESE. Any other language, or a pattern not
 * in the table, comes back unchanged.
 */
package LanriLor;

import java.util.Hashtable;

public class ErrorMessages implements Translator {
   /**
    * Created once when the class loads. format and newException always go through this instance.
    */
   public static ErrorMessages INSTANCE = new ErrorMessages();
   private Hashtable<String, String> messages = null;

   protected ErrorMessages() {
      this.messages = new Hashtable();
      // Keys must match the English pattern exactly, placeholders included, because lookup is
      // exact. Each translation keeps the {n} numbers, so the arguments still fill the right slots
      // after the words are reordered.
      this.messages.put("The inputs could not be processed. An invalid attribute name \'{0}\' was used.", "入力を処理できませんでした。無効な属性名\'{0}\'が使用されています。");
      this.messages.put("The operation {0} expects one of the following as a value for the attribute {1}\'. The eligible values are: {2}.", "操作{0}は、属性{1}の値として次の値のいずれかを想定します。有効な値：{2}。");
      this.messages.put("The operation {0} expects a single value for the attribute {1}. More than one value was provided.", "操作{0}は、属性{1}のために1つの値のみを想定します。1つ以上の値が指定されています。");
      this.messages.put("The attribute {0} is required by {1}.", "{1}は属性{0}を必要とします。");
      this.messages.put("The operation {0} expects one of the following as a value for the attribute {1}. The eligible values are: {2}.", "操作{0}は、属性{1}の値として次の値のいずれかを想定します。有効な値：{2}。");
      this.messages.put("At least one attribute matching {0} is required to call the operation {1}.", "操作{1}を呼び出すには、{0}を一致する少なくとも1つの属性が必要です。");
      this.messages.put("Trying to access an array as a value. Please use name# to get the count, or name#1 to reference a value.", "配列を値としてアクセスしようとしています。カウントを取得するにはname#を使用し、値を参照するにはname#1を使用してください。");
      this.messages.put("Trying to access the value of an attribute that does not exist.", "存在していない属性の値をアクセスしようとしています。");
   }

   public String translate(String type, String message) {
      String result = message;
      // type is dereferenced here, so a null language throws NullPointerException.
      if(type.equals(Localizer.JAPANESE)) {
         String tmp = this.messages.get(message);
         if(tmp != null) {
            result = tmp;
         }
      }

      return result;
   }

   public static String format(String pattern, Object... arguments) {
      return Localizer.format(INSTANCE, pattern, arguments);
   }

   public static DataException newException(String category, String pattern, Object... arguments) {
      return Localizer.createException(INSTANCE, category, pattern, arguments);
   }
}
