package app.data;

public interface SheetMusicDao {

}
