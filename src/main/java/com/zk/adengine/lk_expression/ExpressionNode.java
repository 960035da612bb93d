/*
 * Turns a source string into a live text value. The constructor sorts the source into one of the
 * five kinds listed on the type field and builds whatever that kind needs: child nodes, condition
 * expressions or a variable subscription. update() then recomputes text and passes it to the
 * callback. Child nodes report back through childCallback, so a change at a leaf travels upward
 * through every parent. ready is set only at the end of the constructor, so updates fired by
 * children while they are being built are ignored until the single update() call at the end.
 */
package com.zk.adengine.lk_expression;

import com.common.decrypt_string;
import com.zk.adengine.lk_sdk.AdScreen;
import com.zk.adengine.lk_variable.VariableListener;

import java.util.ArrayList;

public class ExpressionNode implements VariableListener, Expression.ExpressionListener {
   private ArrayList<ExpressionNode> parts;
   private AdScreen sdk;
   private ArrayList<Expression> conditions;
   private Expression expList;
   private String text;
   private ExpressionCallback callback;
   // 0 variable, 1 literal, 2 conditional function, 3 numeric expression, 4 concatenation
   private int type;
   private String source;
   private boolean ready;
   private ArrayList<Object> args;
   /**
    * Every child node built by this node reports here, so the parent recomputes its own text and
    * then notifies its own callback in turn.
    */
   private ExpressionCallback childCallback = new ExpressionCallback() {
      @Override
      public void onChanged(String text) {
         ExpressionNode.this.update();
      }
   };

   public ExpressionNode(AdScreen sdk, String source, ExpressionCallback cb) {
      this.sdk = sdk;
      this.source = source;
      this.callback = cb;
      // On an empty source, type keeps its default of 0, so the closing update() still replaces
      // this text with whatever the variable store resolves for the empty name.
      boolean isEmpty = source.isEmpty();
      String empStr = decrypt_string.decrypt(new int[]{42632});
      if (isEmpty) {
         this.text = empStr;
      } else {
         char firstChar = source.charAt(0);
         String funcStr = decrypt_string.decrypt(new int[]{12380,53,58,57,48,47,57});
         if (source.startsWith(funcStr)) {
            // idx is the first '('; a source that passes the prefix check must contain '(' and end
            // with one closing character, since the argument string is cut between them.
            int idx = source.indexOf(40);
            String funcName = source.substring(0, idx);
            String argsStr = source.substring(idx + 1, source.length() - 1);
            ArrayList<String> items = Expression.splitArguments(argsStr);
            // Only an exact name match makes this a conditional; otherwise type stays 0 and
            // update() resolves the whole source through the variable store.
            boolean isFunction = funcName.equals(funcStr);
            if (isFunction) {
               this.type = 2;
               this.conditions = new ArrayList<>();
               this.args = new ArrayList<>();
               int i = 0;
               int last = items.size() - 1;

               // condition/value pairs, followed by a default value
               while(i < last) {
                  this.conditions.add(new Expression(this.sdk, (String)null, items.get(i), 0.0F, this, false));
                  String item = items.get(i + 1);
                  String splitStr = decrypt_string.decrypt(new int[]{5134,41});
                  // A value containing the decrypted marker is stored as a plain string with its
                  // first and last characters cut off; any other value becomes a child node that
                  // updates this one.
                  if (item.contains(splitStr)) {
                     this.args.add(item.substring(1, item.length() - 1));
                  } else {
                     this.args.add(new ExpressionNode(this.sdk, item, this.childCallback));
                  }

                  i += 2;
               }

               // The default is appended last, so args always holds one more entry than
               // conditions, which resolveConditional relies on.
               String lastItem = items.get(items.size() - 1);
               if (lastItem.contains(decrypt_string.decrypt(new int[]{5134,41}))) {
                  this.args.add(lastItem.substring(1, lastItem.length() - 1));
               } else {
                  this.args.add(new ExpressionNode(this.sdk, lastItem, this.childCallback));
               }
            }
         } else if (source.contains(decrypt_string.decrypt(new int[]{27729,122}))) {
            this.type = 4;
            // Two decrypted substitutions rewrite the source before buildArg splits it, and each
            // piece becomes its own child node.
            String joined = source.replace(decrypt_string.decrypt(new int[]{12061,61}), empStr);
            joined = joined.replace(decrypt_string.decrypt(new int[]{27729,122}), decrypt_string.decrypt(new int[]{50549,11}));
            this.parts = this.buildArg(joined);
         } else if (firstChar == 39) {
            this.type = 1;
            this.text = source.substring(1, source.length() - 1);
         } else if (firstChar != 35 && firstChar != 64) {
            // A source that does not start with '#' or '@' is numeric if it contains the decrypted
            // marker, and otherwise a literal kept as is.
            if (source.contains(decrypt_string.decrypt(new int[]{52030,29}))) {
               this.type = 3;
               this.expList = new Expression(this.sdk, (String)null, source, 0.0F, this, false);
            } else {
               this.type = 1;
               this.text = source;
            }
         } else {
            this.type = 0;
            // The leading '#' or '@' is dropped, and the remaining name is both the key looked up
            // in the store and the key this node listens on.
            this.source = source.substring(1);
            this.sdk.addVariableListener(this.source, this);
         }
      }

      this.ready = true;
      this.update();
   }

   /**
    * String.split treats the separator as a regular expression and drops trailing empty pieces.
    * Each remaining piece becomes a child node that reports to childCallback.
    */
   private ArrayList<ExpressionNode> buildArg(String joined) {
      ArrayList<ExpressionNode> dts = new ArrayList<>();
      String strSplit = decrypt_string.decrypt(new int[]{29676,146});
      String[] pieces = joined.split(strSplit);

      for(int i = 0; i < pieces.length; ++i) {
         ExpressionNode nd = new ExpressionNode(this.sdk, pieces[i], this.childCallback);
         dts.add(nd);
      }

      return dts;
   }

   private void update() {
      if (this.ready) {
         int tp = this.type;
         String emtStr = decrypt_string.decrypt(new int[]{11906});
         switch(tp) {
         case 0:
            this.text = this.sdk.variableStore.resolveValue(this.source);
            break;
         case 1:
         default:
            break;
         case 2:
            this.resolveConditional();
            break;
         case 3:
            // The float is truncated toward zero before being appended to the decrypted prefix, so
            // 3.7 gives 3 and -2.9 gives -2.
            this.text = emtStr + (int)this.expList.getValue();
            break;
         case 4:
            this.text = emtStr;

            // Child texts are joined in split order. Children never return null, because getText
            // falls back to a constant.
            for(ExpressionNode dt : this.parts) {
               this.text += dt.getText();
            }
         }

         // The variable store may resolve to null; this fallback keeps text non-null before it
         // reaches the callback.
         if (this.text == null) {
            this.text = emtStr;
         }

         if (this.callback != null) {
            this.callback.onChanged(this.text);
         }

      }
   }

   /**
    * The first condition with a non-zero value picks its matching arg; if none is non-zero, the
    * default set before the loop, the arg after the last pair, stays.
    */
   private void resolveConditional() {
      int count = this.conditions.size();
      // Index count is the default entry appended after the last pair.
      Object arg = this.args.get(count);
      this.text = arg instanceof String ? (String)arg : ((ExpressionNode)arg).getText();

      for(int i = 0; i < count; ++i) {
         float value = this.conditions.get(i).getValue();
         if (0.0F != value) {
            arg = this.args.get(i);
            this.text = arg instanceof String ? (String)arg : ((ExpressionNode)arg).getText();
            return;
         }
      }

   }

   public String getText() {
      return this.text == null ? decrypt_string.decrypt(new int[]{51426}) : this.text;
   }

   @Override
   public void onValueChanged(String name, float value) {
      // Both listener paths ignore the name and value passed in, because update() reads current
      // values from the store and from the expressions themselves.
      this.update();
   }

   @Override
   public void onVariableChanged(String name, String value) {
      this.update();
   }

   public interface ExpressionCallback {
      void onChanged(String text);
   }
}
