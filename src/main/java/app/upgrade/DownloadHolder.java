package app.upgrade;

public class DownloadHolder {
  public final e.i.i.a cancelable = new e.i.i.a();

  public i.a.l.b disposable;
}
