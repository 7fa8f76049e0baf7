/*
 * Writes the arguments of one request. Each enabled flag goes out in fixed order: -d, -b, -c, -F,
 * -B. Then come the -- separator and the target, then the node-visitor walk with an accept-all
 * filter, then the revision option and finally the file list. getResult reports the request
 * command type these arguments belong to.
 */
package calmelio;

import java.io.IOException;
import java.util.Collection;

final class CvsRequestBuilder extends EntryProcessor implements ResultProducer {
   private final NodeVisitor context;
   private final Collection files;
   private final boolean dirOption;
   private final boolean branchOption;
   private final boolean copyOption;
   private final boolean forceOption;
   private final boolean binaryOption;
   private final String target;

   public CvsRequestBuilder(NodeVisitor context, Collection files, boolean directory, boolean branch, boolean copy, boolean force, boolean binary, String target) {
      this.context = context;
      this.files = files;
      this.dirOption = directory;
      this.branchOption = branch;
      this.copyOption = copy;
      this.forceOption = force;
      this.binaryOption = binary;
      this.target = target;
   }

   public final LineItem getResult() {
      return CommandTypes.REQUEST;
   }

   public final void process(CommandWriter writer, AppContext context) throws IOException {
      if (this.dirOption) {
         CommandWriters.writeArg("-d", writer);
      }

      if (this.branchOption) {
         CommandWriters.writeArg("-b", writer);
      }

      if (this.copyOption) {
         CommandWriters.writeArg("-c", writer);
      }

      if (this.forceOption) {
         CommandWriters.writeArg("-F", writer);
      }

      if (this.binaryOption) {
         CommandWriters.writeArg("-B", writer);
      }

      // Written whether or not any flag is set, so the target always comes right after the
      // separator.
      CommandWriters.writeArg("--", writer);
      CommandWriters.writeArg(this.target, writer);
      // The walk's output lands between the target and the revision option, so changing the order
      // of these calls changes the order of the written arguments.
      this.walk(this.context, AcceptAllFilter.INSTANCE, context, writer);
      CommandWriters.writeRevisionOption(context.getFileTree(), context.getRepository(), writer);
      CommandWriters.writeFiles(this.files, writer);
   }
}
