/*
 * Exposes device-linkage records as JSON POST endpoints under /dmp/resTerminalInteraction, hands
 * each request body to ResTerminalInteractionService and wraps the result or error message in a
 * ResponseResult. save and cancel also write an operation-log entry, NORMAL on success and ERROR
 * on failure. changeStatus catches errors but logs nothing, and the find endpoints let service
 * exceptions propagate. findForPage turns the client's page parameters into a PageInfo, and the
 * service fills that same object with the total count, which is read back after the query.
 */
package com.ai.bss.terminal.interaction.controller;

import com.ai.bss.infrastructure.protocol.PageInfo;
import com.ai.bss.infrastructure.protocol.RequestParams;
import com.ai.bss.infrastructure.protocol.ResponseResult;
import com.ai.bss.log.constant.LogInfoState;
import com.ai.bss.log.utils.LogInfoUtil;
import com.ai.bss.terminal.interaction.dto.QueryTerminalInteractionDTO;
import com.ai.bss.terminal.interaction.model.ResTerminalInteractionDTO;
import com.ai.bss.terminal.interaction.service.ResTerminalInteractionService;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @Package com.ai.bss.terminal.interaction.controller
 */
@RestController
@RequestMapping("/dmp/resTerminalInteraction")
public class ResTerminalInteractionController {
    private static final Logger log = LoggerFactory.getLogger(ResTerminalInteractionController.class);

    @Autowired
    ResTerminalInteractionService service;
    @Autowired
    private LogInfoUtil logInfoUtil;

    @PostMapping("save")
    public ResponseResult<ResTerminalInteractionDTO> save(@RequestBody ResTerminalInteractionDTO dto) {
        try {
            // dto is replaced by the persisted record, so the success log records stored values
            // such as a generated code. On failure dto still holds the request body, and that is
            // what the error log records.
            dto = service.save(dto);
            logInfoUtil.insertLog(LogInfoState.NORMAL,"保存设备联动实体",dto);
        } catch (Exception e) {
            log.error("保存设备联动实体错误", e);
            logInfoUtil.insertLog(LogInfoState.ERROR,"保存设备联动实体",dto);
            return ResponseResult.error(e.getMessage());
        }
        return ResponseResult.sucess(dto);
    }

    @PostMapping("changeStatus")
    public ResponseResult<ResTerminalInteractionDTO> changeStatus(@RequestBody ResTerminalInteractionDTO dto) {
        try {
            // Errors here are returned as a message only, with no error log and no operation-log
            // entry.
            dto = service.changeStatus(dto);
        } catch (Exception e) {
            return ResponseResult.error(e.getMessage());
        }
        return ResponseResult.sucess(dto);
    }

    @PostMapping("cancel")
    public ResponseResult<ResTerminalInteractionDTO> cancel(@RequestBody ResTerminalInteractionDTO dto) {
        try {
            service.cancel(dto);
            logInfoUtil.insertLog(LogInfoState.NORMAL,"删除单个设备联动实例",dto);
        } catch (Exception e) {
            log.error("删除单个设备联动实例错误", e);
            logInfoUtil.insertLog(LogInfoState.ERROR,"删除单个设备联动实例",dto);
            return ResponseResult.error(e.getMessage());
        }
        // A successful cancel returns no data, only the success wrapper.
        return ResponseResult.sucess();
    }

    @PostMapping("findByProductIdAndMessageSpecId")
    public ResponseResult<List<ResTerminalInteractionDTO>> findByProductIdAndMessageSpecId(@RequestBody ResTerminalInteractionDTO dto) {
        // There is no try/catch, so a BaseException from the service's productId or messageSpecId
        // check propagates out of this method.
        List<ResTerminalInteractionDTO> resTerminalInteractionDtoList = service.findByProductIdAndMessageSpecId(dto);
        return ResponseResult.sucess(resTerminalInteractionDtoList);

    }

    @PostMapping("findByTerminalInterId")
    public ResponseResult<ResTerminalInteractionDTO> findByTerminalInterId(@RequestBody QueryTerminalInteractionDTO queryDto) {
        ResTerminalInteractionDTO dto = service.findByTerminalInterId(queryDto);
        return ResponseResult.sucess(dto);
    }

    @PostMapping("findForPage")
    public ResponseResult<List<ResTerminalInteractionDTO>> findForPage(
            @RequestBody RequestParams<QueryTerminalInteractionDTO> requestParams) {

        // page numbers from the client start at 1, the repository pages start at 0
        int pageNumber = requestParams.getPageNumber() == null ? 0 : requestParams.getPageNumber() - 1;
        // A missing pageSize defaults to 10 rows per page.
        int pageSize = requestParams.getPageSize() == null ? 10 : requestParams.getPageSize();
        PageInfo pageInfo = new PageInfo(pageNumber, pageSize);
        List<ResTerminalInteractionDTO> dtoList = service
                .findForPage(requestParams.getBusinessParams(),pageInfo);
        // The total is read after findForPage because the service writes it into pageInfo while
        // querying.
        return ResponseResult.sucess(pageInfo.getTotalNumber(), dtoList);
    }

}
