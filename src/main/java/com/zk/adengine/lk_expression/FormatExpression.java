/*
 * Renders a printf-like format string whose arguments stay live. parseFormat splits the format
 * into literal chunks and placeholder tokens, and buildArgs creates one Expression or
 * ExpressionNode per argument, with this object as the listener of each. render walks the tokens,
 * takes arguments in order and sends the joined string to the callback. It runs again whenever any
 * argument reports a change. ready blocks renders fired while arguments are being built in the
 * constructor.
 */
package com.zk.adengine.lk_expression;

import com.common.decrypt_string;
import com.zk.adengine.lk_sdk.AdScreen;

import java.util.ArrayList;

public class FormatExpression implements Expression.ExpressionListener, ExpressionNode.ExpressionCallback {
   private AdScreen sdk;
   private ArrayList<Object> args;
   private ArrayList<String> parts;
   private ExpressionNode.ExpressionCallback callback;
   private boolean ready;

   public FormatExpression(AdScreen sdk, String strFormat, String exps, ExpressionNode.ExpressionCallback callback) {
      this.sdk = sdk;
      this.callback = callback;
      parts = parseFormat(strFormat);
      args = buildArgs(exps);
      ready = true;
      render();
   }

   /**
    * A '%' closes the current literal chunk, even an unchanged one, and arms the scan. The next
    * character then yields a number token for 'd', a percent token for '%' or a string token for
    * 's'. Any other character after '%' is silently dropped, and so is a lone trailing '%'.
    */
   private static ArrayList<String> parseFormat(String format) {
      ArrayList<String> parts = new ArrayList<String>();
      int len = format.length();
      String emptyStr = decrypt_string.decrypt(new int[]{53523});
      String temPart = emptyStr;
      boolean isStart = false;
      
      for(int i = 0; i < len; ++i) {
         char c = format.charAt(i);
         if (!isStart && c != 37) {
            temPart = temPart + c;
         } else if (!isStart && c == 37) {
            isStart = true;
            parts.add(temPart);
            temPart = emptyStr;
         } else {
            isStart = false;
            if (c == 100) {
               parts.add(decrypt_string.decrypt(new int[]{48408,61,124}));
            } else if (c == 37) {
               parts.add(decrypt_string.decrypt(new int[]{44944,181}));
            } else if (c == 115) {
               parts.add(decrypt_string.decrypt(new int[]{45177,92,10}));
            }
         }
      }

      // The trailing chunk is kept only if it differs from its starting value.
      if (!emptyStr.equals(temPart)) {
         parts.add(temPart);
      }

      return parts;
   }

   private void render() {
      if (ready) {
         int varPos = 0;
         StringBuffer buffer = new StringBuffer();
         buffer.append(decrypt_string.decrypt(new int[]{22432}));

         String frDes;
         Expression exp;
         int value;
         ExpressionNode node;
         String str;
         // only placeholder parts consume an argument
         for (String part : parts) {
            // Placeholders must line up with the arguments. A number token must meet an Expression
            // and a string token an ExpressionNode, or the cast throws. Too few arguments make
            // get() throw.
            if (part.equals(decrypt_string.decrypt(new int[]{29823,90,27}))) {
               exp = (Expression)args.get(varPos);
               value = (int)exp.getValue();
               str = exp.name;
               // For an argument whose name matches either decrypted name, a truncated value of
               // 100 or more is replaced by a fixed decrypted string, so 150 prints that string
               // and 99 prints 99.
               if (str != null && (str.equals(decrypt_string.decrypt(new int[]{25669,102,54,40,54,26,48,43,55,32,36,33,26,38,42,48,43,49})) || exp.name.equals(decrypt_string.decrypt(new int[]{17611,232,168,170,167,167,148,166,162,184,184,174,175,148,168,164,190,165,191}))) && value >= 100) {
                  str = decrypt_string.decrypt(new int[]{2606,23,23,5});
                  buffer.append(str);
               } else {
                  buffer.append(value);
               }
               ++varPos;
            } else if (part.equals(decrypt_string.decrypt(new int[]{61672,205,155}))) {
               node = (ExpressionNode)args.get(varPos);
               str = node.getText();
               buffer.append(str);
               ++varPos;
            } else {
               buffer.append(part);
            }
         }

         frDes = buffer.toString();
         // callback is used without a null check, so the constructor must be given one.
         callback.onChanged(frDes);
      }

   }

   private ArrayList<Object> buildArgs(String exps) {
      ArrayList<Object> retVal = new ArrayList<>();
      // A null argument string gives no arguments. Any placeholder that needs one then fails in
      // render.
      if (exps != null) {
         ArrayList<String> splitExps = Expression.splitArguments(exps);

         for(String split : splitExps) {
            // An argument containing the decrypted marker becomes a text node; any other is parsed
            // as a numeric expression.
            if (split.contains(decrypt_string.decrypt(new int[]{3868,92}))) {
               retVal.add(new ExpressionNode(sdk, split, this));
            } else {
               retVal.add(new Expression(sdk, (String)null, split, 0.0F, this, false));
            }
         }
      }

      return retVal;
   }

   @Override
   public void onValueChanged(String exp, float value) {
      render();
   }

   @Override
   public void onChanged(String value) {
      render();
   }
}
