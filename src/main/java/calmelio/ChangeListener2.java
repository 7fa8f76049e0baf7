package calmelio;

public interface ChangeListener2
{
  void handle(RemotePath path);
}
