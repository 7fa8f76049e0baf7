package calmelio;

import com.sshtools.ssh2.KBIPrompt;
import com.sshtools.ssh2.KBIRequestHandler;

/**
 * Used by the password authenticator to handle KBI prompts from the server.
 */
final class PasswordPromptHandler implements KBIRequestHandler {
   /**
    * The source of the password used to answer the prompt.
    */
   private PasswordAuthenticator credentials;

   /**
    * Creates a prompt handler that answers a single prompt with the password
    * of the given authenticator.
    *
    * @param credentials the authenticator whose password answers the prompt.
    */
   PasswordPromptHandler(PasswordAuthenticator credentials) {
      this.credentials = credentials;
   }

   public final boolean showPrompts(String name, String instruction, KBIPrompt[] prompts) {
      // Only the prompt metadata is logged, never the response.
      PasswordAuthenticator.getLogger().debug("KBI, name         = " + name);
      PasswordAuthenticator.getLogger().debug("KBI, instructions = " + instruction);
      PasswordAuthenticator.getLogger().debug("KBI, prompts      = " + prompts.length);

      // Auto populate the prompt.
      if (prompts.length == 1) {
         // Only a single prompt is answered; with none or several, no response is set.
         prompts[0].setResponse(PasswordAuthenticator.getPassword(credentials));
      }
      return true;
   }
}
