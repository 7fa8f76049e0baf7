package calmelio;

import java.io.IOException;

/**
 * Writes the requests of "cvs import": the options, the repository and the two tags, then every
 * file below the working directory, and last the Directory request for the import root.
 */
final class ImportProducer implements ResultProducer {

    private final CvsImporter importer;

    ImportProducer(CvsImporter importer) {
        this.importer = importer;
    }

    public final LineItem getResult() {
        return CommandTypes.IMPORT;
    }

    public final void process(CommandWriter writer, AppContext context) throws IOException {
        CvsImporter.writeKeywordOptions(importer, writer, CvsImporter.getKeywordModes(importer));
        CommandWriters.writeArgs("-b", CvsImporter.vendorBranchOrDefault(importer), writer);
        CommandWriters.writeMessage(CommandTextUtils.getMessageOrDefault(CvsImporter.getMessage(importer)), writer);
        CommandWriters.writeArg(CvsImporter.getRepository(importer), writer);
        CommandWriters.writeArg(CvsImporter.getVendorTag(importer), writer);
        CommandWriters.writeArg(CvsImporter.getReleaseTag(importer), writer);
        CvsImporter.addFilesFrom(importer, context.getTagStore().locate(RemotePath.ROOT), writer, context);
        writer.writeTo(new DirectoryNotice(".", CvsImporter.buildPathFor(importer, context)));
    }
}
