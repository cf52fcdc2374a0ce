package app.data.dao;

public interface InstrumentDao {
}
