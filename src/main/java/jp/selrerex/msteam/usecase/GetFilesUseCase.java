/*
 * Passes a range and a search string to MSTDataSource.getFilesData and returns its Observable of
 * FileSearchResponse. The data source is held in a field named businessChatRepository.
 */
package jp.selrerex.msteam.usecase;

import javax.inject.Inject;

import io.reactivex.Observable;
import jp.selrerex.msteam.datasource.MSTDataSource;
import jp.selrerex.msteam.repository.file.FileSearchResponse;

public class GetFilesUseCase {

    @Inject
    MSTDataSource businessChatRepository;


    @Inject
    public GetFilesUseCase(MSTDataSource businessChatRepository) {
        this.businessChatRepository = businessChatRepository;
    }

    /**
     * from, to and search go through unvalidated, so a null search or a from greater than to is
     * left to the data source.
     */
    public Observable<FileSearchResponse> getFilesData(int from, int to, String search) {
        return businessChatRepository.getFilesData(from, to, search);
    }


}
