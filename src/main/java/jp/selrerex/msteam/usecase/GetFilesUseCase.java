package jp.selrerex.msteam.usecase;

import javax.inject.Inject;

import io.reactivex.ab;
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
     * from, to and search reach getFilesData unchanged. This class neither orders nor bounds from
     * and to.
     */
    public ab<FileSearchResponse> getFilesData(int from, int to, String search) {
        return businessChatRepository.getFilesData(from, to, search);
    }


}
