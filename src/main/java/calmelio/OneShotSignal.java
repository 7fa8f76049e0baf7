package calmelio;

/**
 * One-shot signal: threads calling await() block until
 * signal() has been called. Both calls are synchronized.
 *
 */
public final class OneShotSignal
{
  private boolean done = false;

  /**
   * The argument is ignored.
   */
  public OneShotSignal( final boolean dummy )
  {   
  }
  
  public final synchronized void signal()
  {
    // Once set, the flag is never reset, so repeated calls do nothing.
    if (done)
      return;
    
    done = true;

    notifyAll();
  }
  
  public final synchronized void await()
  {
    while (!done)
    {
      try
      {
        wait();
      }
      catch (InterruptedException x)
      {
        // The interrupt is printed and waiting resumes, so await returns only after signal.
        x.printStackTrace();
      }
    }
  }  
}
